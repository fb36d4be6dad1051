package locale;

//Supplies the language and the time zone id.
public interface LocaleProvider {
    String getLanguage();

    String getTimeZoneId();
}
