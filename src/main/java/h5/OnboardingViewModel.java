package h5;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The older onboarding flow's answers (OnBoarding), kept across its steps. m stores the chosen
 * language, n the user's name; j is the flag OnBoarding reads after step B to go on to step E
 * rather than finish with the default-cycle sheet (false until set). The welcome steps also keep
 * the gender (isMale), region code and date option (0..2) here.
 */
public class OnboardingViewModel extends ViewModel {

    public final MutableLiveData<String> language = new MutableLiveData<>();
    public final MutableLiveData<String> name = new MutableLiveData<>();
    public final MutableLiveData<Boolean> flag = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> isMale = new MutableLiveData<>();
    public final MutableLiveData<String> region = new MutableLiveData<>();
    public final MutableLiveData<Integer> option = new MutableLiveData<>();

    public final void m(String value) {
        language.setValue(value);
    }

    public final void n(String value) {
        name.setValue(value);
    }

    public final MutableLiveData<Boolean> j() {
        return flag;
    }

    public MutableLiveData<String> getLanguage() {
        return language;
    }

    public MutableLiveData<String> getName() {
        return name;
    }

    public MutableLiveData<Boolean> getIsMale() {
        return isMale;
    }

    public void setIsMale(Boolean value) {
        isMale.setValue(value);
    }

    public MutableLiveData<String> getRegion() {
        return region;
    }

    public void setRegion(String value) {
        region.setValue(value);
    }

    public MutableLiveData<Integer> getOption() {
        return option;
    }

    public void setOption(int value) {
        option.setValue(value);
    }
}
