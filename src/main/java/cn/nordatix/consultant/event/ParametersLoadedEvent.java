package cn.nordatix.consultant.event;

/**
 * 参数加载完毕, 包括从本地读取, 从服务器更新读取2中情况
 */
public class ParametersLoadedEvent {
}
