package h5;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The older onboarding flow's answers (OnBoarding), kept across its steps. m stores the chosen
 * language, n the user's name; j is the flag OnBoarding reads after step B to go on to step E
 * rather than finish with the default-cycle sheet (false until set).
 */
public class OnboardingViewModel extends ViewModel {

    public final MutableLiveData<String> language = new MutableLiveData<>();
    public final MutableLiveData<String> name = new MutableLiveData<>();
    public final MutableLiveData<Boolean> flag = new MutableLiveData<>(false);

    public final void m(String value) {
        language.setValue(value);
    }

    public final void n(String value) {
        name.setValue(value);
    }

    public final MutableLiveData<Boolean> j() {
        return flag;
    }
}
