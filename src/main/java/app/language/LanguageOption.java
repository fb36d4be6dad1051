package app.language;

/**
 * One row of the profile language dialog: the shown name, the language code and whether the
 * language is already installed.
 */
public final class LanguageOption {
    public String name;
    public String code;
    public boolean installed;
}
