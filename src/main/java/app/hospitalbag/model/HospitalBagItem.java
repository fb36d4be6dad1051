package app.hospitalbag.model;

/**
 * A row of the hospitalbag table. role is the "whom" column, source the "whose" column ("app" for
 * built-in items) and labelIndex the "seq" column, the index of a built-in item's texts.
 */
public class HospitalBagItem {
    public int id;
    public int labelIndex;
    public String role;
    public String forWhat;
    public String source;
    public String name;
    public int selected;
}
