/*
 * Holds screen state as LiveData fields, several of them with starting values, plus read helpers
 * that give fallbacks when a value is unset.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PregnancyViewModel extends ViewModel {
    public final MutableLiveData<String> pregnancyState = new MutableLiveData<>();
    public final MutableLiveData<Integer> dayIndex = new MutableLiveData<>();
    public final MutableLiveData<Integer> weekCount = new MutableLiveData<>(28);
    public final MutableLiveData<Long> babyName = new MutableLiveData<>();
    public final MutableLiveData<Long> timestamp = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public final MutableLiveData<String> nickname = new MutableLiveData<>();
    public final MutableLiveData<String> parentRole = new MutableLiveData<>("mom");

    /**
     * Null-safe: true only when pregnancyState holds exactly "pregnant".
     */
    public final boolean isPregnant() { return "pregnant".equals(pregnancyState.getValue()); }
    /**
     * Falls back to 28, the same as the starting value, if weekCount has been set to null.
     */
    public final int getWeekCount() { Integer v = weekCount.getValue(); return v != null ? v : 28; }
    public final Long getTimestamp() { return timestamp.getValue(); }
    public final String getNickname() { return nickname.getValue(); }
    /**
     * Returns 0 while dayIndex has never been set or holds null.
     */
    public final int getDayIndex() { Integer v = dayIndex.getValue(); return v != null ? v : 0; }
}
