package cn.nordatix.consultant.event;

/**
 * Mutable holder for one label string; the setter replaces it in place.
 */
public class LabelHolder {
    private String label;

    public LabelHolder(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
