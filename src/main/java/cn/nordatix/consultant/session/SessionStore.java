/*
 * Keeps the signed-in user's profile, the client search history and the cached parameter set in
 * one private SharedPreferences file. A single instance is exposed, and every read and write goes
 * through lazily created static preferences and one shared editor. setAppContext must therefore be
 * called before first use. Setters commit right away, and complex values are stored as JSON
 * strings through fastjson and parsed back on read.
 */
package cn.nordatix.consultant.session;

import android.content.Context;
import android.content.SharedPreferences;

import cn.nordatix.consultant.bean.BeanAdviserType;
import cn.nordatix.consultant.bean.BeanParameters;
import cn.nordatix.consultant.bean.BeanSearchHistory;
import cn.nordatix.consultant.bean.BeanUser;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class SessionStore {

    private static Context appContext;
    private static SharedPreferences prefs = null;
    private static SessionStore INSTANCE = new SessionStore();
    private static SharedPreferences.Editor editor = null;

    /**
     * The constructor is private so getInstance is the only way in; the instance itself holds no
     * state, and everything lives in the static preferences.
     */
    private SessionStore() {
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static SessionStore getInstance() {
        return INSTANCE;
    }

    /**
     * Double-checked creation opens the preferences file once, on first access; a null appContext
     * at that point fails here.
     */
    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            synchronized (SessionStore.class) {
                if (prefs == null) {
                    prefs = appContext.getSharedPreferences("nordatix_consultant_sharedpref", Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    /**
     * The same editor is reused by every setter, and each commit writes whatever edits are pending
     * on it.
     */
    private static SharedPreferences.Editor getEditor() {
        if (editor == null) {
            synchronized (SessionStore.class) {
                if (editor == null) {
                    editor = getPrefs().edit();
                }
            }
        }
        return editor;
    }

    /**
     * Writing null with putString counts as removing the key, so getSearchHistory then returns
     * null and addSearchHistory starts a new list.
     */
    public void clearSearchHistory() {
        getEditor()
                .putString("cn.nordatix.adviser.client.search_history",
                        null).commit();
    }

    /**
     * Each field is committed separately. A null avatar or adviser level leaves the previously
     * stored value in place. getAuth must be non-null, and only the exact string "Yes" stores
     * true.
     */
    public void saveUser(BeanUser user) {
        SessionStore.getInstance().setUserId(user.getId());
        SessionStore.getInstance().setMobile(user.getMobile());
        SessionStore.getInstance().setNickname(user.getNickname());
        SessionStore.getInstance().setType(user.getType());
        if (user.getAvatar() != null) {
            SessionStore.getInstance().setHeadImage(user.getAvatar().getUrl());
        }
        SessionStore.getInstance().setAuthStatus(user.getAuth().equals("Yes"));
        SessionStore.getInstance().saveAdviserType(user.getAdviser_type());
        SessionStore.getInstance().setToken(user.getToken());
        if (user.getAdviser_level() != null) {
            SessionStore.getInstance().setUserLevel(user.getAdviser_level().getAlias());
        }
    }

    public void setUserLevel(String userLevel) {
        getEditor()
                .putString("cn.nordatix.adviser.user.level",
                        userLevel).commit();
    }

    public String getUserLevel() {
        return getPrefs().getString("cn.nordatix.adviser.user.level", null);
    }

    public void setUserId(long userId) {
        getEditor()
                .putLong("cn.nordatix.adviser.user.id",
                        userId).commit();
    }

    public long getUserId() {
        // Returns 0 when no user id has been saved.
        return getPrefs().getLong("cn.nordatix.adviser.user.id", 0L);
    }

    public String getNickname() {
        return getPrefs().getString("cn.nordatix.adviser.user.nickname", null);
    }

    public void setNickname(String nickname) {
        getEditor()
                .putString("cn.nordatix.adviser.user.nickname",
                        nickname).commit();
    }

    public void setType(String type) {
        getEditor()
                .putString("cn.nordatix.adviser.user.type",
                        type).commit();
    }

    public String getType() {
        return getPrefs().getString("cn.nordatix.adviser.user.type", null);
    }


    public String getHeadImage() {
        return getPrefs().getString("cn.nordatix.adviser.user.headimage", null);
    }

    public void setHeadImage(String headImage) {
        getEditor().putString("cn.nordatix.adviser.user.headimage", headImage)
                .commit();
    }

    public String getIdCard() {
        return getPrefs().getString("cn.nordatix.adviser.user.idcard", null);
    }

    public void setIdCard(String idcard) {
        getEditor().putString("cn.nordatix.adviser.user.idcard", idcard)
                .commit();
    }

    public String getMobile() {
        return getPrefs().getString("cn.nordatix.adviser.user.mobile", null);
    }

    public void setMobile(String mobile) {
        getEditor().putString("cn.nordatix.adviser.user.mobile", mobile).commit();
    }

    public String getToken() {
        return getPrefs().getString("cn.nordatix.adviser.user.token", null);
    }

    public void setToken(String token) {
        getEditor().putString("cn.nordatix.adviser.user.token", token).commit();
    }

    public boolean getAuthStatus() {
        return getPrefs().getBoolean("cn.nordatix.adviser.user.authstatus", false);
    }

    public void setAuthStatus(boolean authstatus) {
        getEditor().putBoolean("cn.nordatix.adviser.user.authstatus", authstatus)
                .commit();
    }

    /**
     * The adviser type is kept as JSON and parsed back by getAdviserType, which returns null when
     * nothing is stored.
     */
    private void saveAdviserType(BeanAdviserType adviser_type) {
        getEditor()
                .putString("cn.nordatix.adviser.user.adviser.type",
                        JSON.toJSONString(adviser_type)).commit();
    }

    public BeanAdviserType getAdviserType() {
        String adviserTypeJSON = getPrefs().getString(
                "cn.nordatix.adviser.user.adviser.type", null);

        if (adviserTypeJSON != null) {
            return JSON.parseObject(adviserTypeJSON,
                    BeanAdviserType.class);
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when no history is stored or it was cleared.
     */
    public List<BeanSearchHistory> getSearchHistory() {
        String searchHistoryJSON = getPrefs().getString(
                "cn.nordatix.adviser.client.search_history", null);

        if (searchHistoryJSON != null) {
            return JSON.parseArray(searchHistoryJSON,
                    BeanSearchHistory.class);
        }
        return null;
    }

    /**
     * Removes the entry from the caller's own list using the bean's equals, then persists that
     * list; an empty list causes no write.
     */
    public void removeSearchHistory(List<BeanSearchHistory> searchHistories, BeanSearchHistory searchHistory) {
        if (!searchHistories.isEmpty()) {
            searchHistories.remove(searchHistory);
            getEditor()
                    .putString("cn.nordatix.adviser.client.search_history",
                            JSON.toJSONString(searchHistories)).commit();
        }
    }

    /**
     * Skips keywords already present, and keyword must be non-null once a list exists. Lists of
     * up to 9 entries get the new keyword appended at the end. With 10 or more, it goes first and
     * the list is cut to 9, so 10 entries plus one gives 11, trimmed to 9.
     */
    public void addSearchHistory(String keyword) {
        List<BeanSearchHistory> searchHistories = getSearchHistory();

        // A stored list is checked for an exact keyword match before anything is added.
        if (searchHistories != null) {
            for (int i = 0; i < searchHistories.size(); i++) {
                if (keyword.equals(searchHistories.get(i).getKeyword())) {
                    return;
                }
            }

            if (searchHistories.size() <= 9) {
                searchHistories.add(new BeanSearchHistory(keyword));
            } else {
                searchHistories.add(0, new BeanSearchHistory(keyword));
                searchHistories.subList(9, searchHistories.size()).clear();
            }
        } else {
            // With no stored history, the keyword starts a one-entry list.
            searchHistories = new ArrayList<>();
            searchHistories.add(new BeanSearchHistory(keyword));
        }

        getEditor()
                .putString("cn.nordatix.adviser.client.search_history",
                        JSON.toJSONString(searchHistories)).commit();
    }



    /**
     * 读取本地保存的参数
     * @return BeanParameters对象, 本地没有保存时为null
     */
    public BeanParameters getParameters() {
        // Both setParameters (raw text) and saveParameters (serialized bean) write this key, and
        // either form is parsed here.
        String parametersJSON = getPrefs().getString(
                "cn.nordatix.adviser.api.parameters", null);

        if (null != parametersJSON) {
            return JSON.parseObject(parametersJSON, BeanParameters.class);
        }
        return null;
    }

    public void setParameters(String parameters) {
        getEditor().putString("cn.nordatix.adviser.api.parameters", parameters).commit();
    }

    /**
     * Serializes the bean with fastjson under the same key as setParameters, replacing whichever
     * form was there before.
     */
    public void saveParameters(BeanParameters parameters) {
        getEditor().
                putString("cn.nordatix.adviser.api.parameters",
                        JSON.toJSONString(parameters)).commit();
    }

    public long getParametersUpdateTime() {
        // -1 means no update time was ever stored; ParameterLoader uses this value to choose a
        // full fetch over a version check.
        return getPrefs().getLong("cn.nordatix.adviser.api.parameters_update_time", -1l);
    }

    public void setParametersUpdateTime(long parametersUpdateTime) {
        getEditor().putLong("cn.nordatix.adviser.api.parameters_update_time", parametersUpdateTime).commit();
    }


}
