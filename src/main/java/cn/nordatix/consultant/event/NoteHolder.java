package cn.nordatix.consultant.event;

/**
 * Mutable holder for one note string; a null note is stored unchanged.
 */
public class NoteHolder {
    private String note;

    public NoteHolder(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
