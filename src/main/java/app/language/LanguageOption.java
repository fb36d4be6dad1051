package app.language;

/**
 * One row of the profile language dialog: the shown name, the language code and whether the
 * language is already installed.
 */
public final class LanguageOption {
    public String name;
    public String code;
    public boolean installed;

    public LanguageOption() {
    }

    public LanguageOption(String name, String code, boolean installed) {
        this.name = name;
        this.code = code;
        this.installed = installed;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
