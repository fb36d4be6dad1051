/*
 * Hosts the app's main screen and wires its services together in onCreate: it loads default
 * preferences, starts the billing connection and a consent request, picks the start fragment from
 * the baby-born and pregnancy-stopped flags, cancels or observes notification work, sets analytics
 * user properties, may show a one-time welcome sheet, checks for an in-app update and decides
 * whether to open the rate screen. preferences must be assigned before anything else because
 * isBabyBorn, isPregnancyStopped and updateAdVisibility read it. Banner state lives in adManager,
 * adAllowed and currentFragment, and updateAdVisibility re-evaluates it after every showFragment
 * call and when consent is ready. onDestroy releases the handler, banner, billing connection and
 * rewarded-ad listeners.
 */
package com.melverex.pregnancy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.work.WorkManager;

import app.bridge.MultiListener;
import app.core.ActionHandler;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.DateHelpers;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.melverex.pregnancy.activities.RateUsActivity;
import com.melverex.pregnancy.database.DBAdapter;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import app.banner.BannerManager;
import app.banner.BillingCallback;
import app.banner.BillingManager;
import app.banner.ConsentManager;
import app.banner.ConsentUpdateListener;
import app.banner.PermissionRequester;
import app.banner.RewardedAdManager;

import app.home.CalendarFragment;
import app.home.BabyFragment;
import app.home.HomeFragment3;
import app.home.WeekFragment;

import app.notify.DayScheduler;
import app.notify.WorkerHelper;

import app.visits.VisitActionHandler;

import app.pregnancy.db.PregnancyDao;

import app.listeners2.CompleteUpdateClickListener;
import app.listeners2.ActivityTask;
import app.listeners2.InstallStateListener;
import app.listeners2.MainActivityCallbacks;

import app.analytics.AnalyticsHelper;

import app.buttons.NextButtonListener;

import app.consent.ConsentListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Implements BillingCallback and ConsentListener so the billing and consent managers built in
 * onCreate can report back here; of those callbacks only onConsentReady and onPremiumStatus do
 * anything.
 */
public class MainActivity extends BaseSplitActivity implements BillingCallback, ConsentListener {

    public static final int NO_VALUE = 0;
    /**
     * updateAdVisibility creates a new banner only while this is true, so it gates the first
     * banner load.
     */
    public boolean adAllowed = false; // Флаг для запроса Ads
    /**
     * Bound to the main looper so posted tasks run on the UI thread; onDestroy clears every
     * pending callback and message from it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public PregnancyDao pregnancyDao;
    /**
     * Default shared preferences, assigned on the first line of onCreate after super; every
     * preference read in this class goes through it or through a fresh default-preferences lookup
     * of the same file.
     */
    public SharedPreferences preferences;
    
    // Метод для проверки, народился ли ребенок
    public final boolean isBabyBorn() {
        // Returns false when the key has never been written.
        return preferences.getBoolean("is_baby_born", false);
    }
    
    // Метод для проверки, завершена ли беременность
    public final boolean isPregnancyStopped() {
        return preferences.getBoolean("is_pregnancy_stop", false);
    }
    
    // Метод для управления Fragment транзакциями с обработкой IllegalStateException
    public final void showFragment(Fragment fragment) {
        // commit() throws IllegalStateException once the activity state has been saved; the
        // fallback commits anyway and accepts that the replacement may be lost if the activity is
        // later restored from that saved state.
        try {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        } catch (IllegalStateException e) {
            // Если состояние уже сохранено, используем commitAllowingStateLoss()
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
        }
        
        // Сохраняем текущий Fragment
        currentFragment = fragment;
        // Обновляем видимость рекламы после изменения Fragment
        updateAdVisibility();
    }

    /**
     * Item selections go to navigationListener; the selected id is written in onSaveInstanceState
     * and reselected in onCreate.
     */
    public BottomNavigationView bottomNavigation;
    public FloatingActionButton fabOne, fabTwo, fabThree, fabFour;
    public BillingManager billingManager;
    /**
     * Null means no banner exists; updateAdVisibility treats a non-null manager whose destroyed
     * flag is set as the cue to show the next button instead of a banner.
     */
    public BannerManager adManager; // Поле для отслеживания текущего баннера
    /**
     * Created lazily by getRewardedAdManager; onDestroy detaches its loader and ad listeners when
     * it exists.
     */
    public RewardedAdManager rewardedAdManager; // Менеджер для вознаграждаемой рекламы
    /**
     * Set by showFragment; updateAdVisibility checks it for CalendarFragment.
     */
    public Fragment currentFragment; // Текущий Fragment для отслеживания

    /**
     * registerForActivityResult must be called before the activity is STARTED; as a field
     * initializer it runs during construction, which meets that rule.
     */
    public final ActivityResultLauncher<Intent> activityLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),   // создаёт контракт для запуска Activity при помощи Intent
                    new MainActivityCallbacks(this)                   // результат будет получен через этот callback
            );


    /**
     * Assigned in onCreate; requestAppUpdate dereferences it, so it must run after that
     * assignment, and onStop null-checks it.
     */
    public AppUpdateManager appUpdateManager;
    /**
     * Registered inside onCreate, which is still before STARTED and therefore allowed.
     */
    public ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher;

    // Listener for update state changes
    public final InstallStateListener installStateListener = new InstallStateListener(this);


    /**
     * One shared instance receives bottom navigation item selections.
     */
    public final MainActivityCallbacks navigationListener = new MainActivityCallbacks(this);





    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first: the flag helpers and updateAdVisibility, reached through showFragment
        // below, read this field.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A failure to read or set the title is only logged so startup continues.
        try {
            String appName = getResources().getString(R.string.app_name);
            setTitle(appName);
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }

        // Инициализация BillingManager
        billingManager = new BillingManager(this,preferences, this);
        // The client is built here and stored on the manager, which is registered as its purchases
        // listener; enablePendingPurchases lets purchases that finish later still be delivered.
        // The connection starts at once and its outcome goes to a MultiListener wrapping the
        // manager.
        billingManager.billingClient = BillingClient.newBuilder(billingManager.context)
                .setListener(billingManager)
                .enablePendingPurchases()
                .build();
        billingManager.billingClient.startConnection(new MultiListener(billingManager, 9));

        // This activity is passed both as the consent manager's activity and as its
        // ConsentListener, so onConsentReady here is where it reports back.
        ConsentManager consentManager = new ConsentManager(this, preferences, this);
        ConsentRequestParameters consentParameters = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        MainActivity consentActivity = consentManager.activity;
        consentManager.consentInformation = UserMessagingPlatform.getConsentInformation(consentActivity);
        // Separate ConsentUpdateListener instances are given for the success and failure callbacks
        // of the update request.
        consentManager.consentInformation.requestConsentInfoUpdate(consentActivity, consentParameters,
                new ConsentUpdateListener(consentManager), new ConsentUpdateListener(consentManager));
        // canRequestAds reflects consent already gathered in an earlier session, so ads can be
        // initialized without waiting for the update to finish.
        if (consentManager.consentInformation.canRequestAds()) {
            consentManager.initializeAds();
        }
        // Loads the banner anyway if consent has not made ads ready within 10 s.
        mainHandler.postDelayed(new ActivityTask(this, 1), 10000L);



        // The DAO is opened for reading once here and kept in a field for the activity's lifetime.
        pregnancyDao = new PregnancyDao(this, 12);
        pregnancyDao.openReadDatabase();


        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnItemSelectedListener(navigationListener);


        fabOne = findViewById(R.id.fab_1);
        fabTwo = findViewById(R.id.fab_2);
        fabThree = findViewById(R.id.fab_3);
        fabFour = findViewById(R.id.fab_4);

        MaterialButton nextButton = findViewById(R.id.next_button);
        // The layout may lack next_button, hence the null check; updateAdVisibility also returns
        // early when it is missing.
        if (nextButton != null) {
            nextButton.setOnClickListener(new NextButtonListener(this, 13));
        }


        // Навигация между фрагментами при первом запуске
        if (isBabyBorn() || isPregnancyStopped()) {
            // When both flags are set both transactions run, so HomeFragment3 replaces
            // BabyFragment and ends up as currentFragment; each showFragment call also reruns
            // updateAdVisibility.
            if (isBabyBorn()) {
                showFragment(new BabyFragment());
            }
            if (isPregnancyStopped()) {
                showFragment(new HomeFragment3());
            }
        } else {
            // Neither flag set means an active pregnancy, which starts on WeekFragment.
            showFragment(new WeekFragment());
        }

        // Восстановление позиции в BottomNavigation
        if (savedInstanceState != null) {
            // getInt yields 0 when the key is absent; the saved id is applied after the start
            // fragment above has already been shown.
            int selectedItem = savedInstanceState.getInt("SELECTED_ITEM_ID");
            bottomNavigation.setSelectedItemId(selectedItem);
        }

        // Handed to the weekly notification observer below.
        PermissionRequester permissionRequester = new PermissionRequester(this);

        // Миграция уведомлений со старых версий (code < 160)
        {
            // A fresh install reads 0 and also enters the migration; cancelling unique work names
            // that were never enqueued does nothing.
            int lastVersionCode = preferences.getInt("last_version_code", 0);
            if (lastVersionCode < 160) {
                // Отменяем старые уведомления по их номерам
                WorkManager workManager = WorkManager.getInstance(this);
                // Cancels the 42 unique work names "1" through "42".
                for (int week = 1; week <= 42; week++) {
                    workManager.cancelUniqueWork(String.valueOf(week));
                }
            }
            // Writing 162 makes the migration run once; the guard skips a needless write on later
            // launches.
            if (lastVersionCode != 162) {
                preferences.edit().putInt("last_version_code", 162).apply();
            }
        }

        // Проверяем, народился ли ребенок или завершена беременность
        if (isBabyBorn() || isPregnancyStopped()) {
            // Both work names below are stopped once the pregnancy has ended, so no further weekly
            // or daily notifications are scheduled from them.
            Log.d("NOTIFICATION_TAG", "MainActivity: pregnancy ended (babyBorn=" + isBabyBorn() + ", pregnancyStop=" + isPregnancyStopped() + "), cancelling all notifications");
            // Если ребенок родился или беременность завершена, отменяем все уведомления
            WorkManager.getInstance(this).cancelUniqueWork("weekly_notification_next");
            // Также отменяем ежедневные уведомления
            DayScheduler.cancelDayWork(this);
        } else {
            // Если беременность активна, планируем уведомления
            WorkerHelper.observeUniqueWork(getApplicationContext(), "weekly_notification_next", new ActionHandler(15, this, permissionRequester));
            // Both observers use the application context; the weekly one gets an ActionHandler
            // carrying the permission requester, the daily one a MainActivityCallbacks.
            WorkerHelper.observeUniqueWork(getApplicationContext(), "daily_notification_next", new MainActivityCallbacks(this));
        }

        // Параметры пользователя для аналитики
        AnalyticsHelper.init(this);
        AnalyticsHelper.init(this);
        SharedPreferences analyticsPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        long firstDop = analyticsPreferences.getLong("firstDOP", 0L);
        boolean babyBorn = analyticsPreferences.getBoolean("is_baby_born", false);
        boolean pregnancyStop = analyticsPreferences.getBoolean("is_pregnancy_stop", false);
        long trimester;
        long pregnancyDay;
        long pregnancyWeek;
        long pregnancyMonth;
        // Day, week, month and trimester are computed only for an active pregnancy with a stored
        // firstDOP; otherwise all four are reported as "0".
        if (firstDop > 0L && !babyBorn && !pregnancyStop) {
            pregnancyDay = DateHelpers.pregnancyDay(firstDop);
            pregnancyWeek = DateHelpers.pregnancyWeek(firstDop);
            pregnancyMonth = DateHelpers.pregnancyMonth(firstDop);
            // Clamps the trimester into 1..3, e.g. a helper result of 0 is reported as 1 and 4 as
            // 3.
            trimester = Math.max(1L, Math.min(DateHelpers.pregnancyTrimester(firstDop), 3L));
        } else {
            trimester = 0L;
            pregnancyDay = 0L;
            pregnancyWeek = 0L;
            pregnancyMonth = 0L;
        }
        AnalyticsHelper.setUserProperty("pregnancy_day", String.valueOf(pregnancyDay));
        AnalyticsHelper.setUserProperty("pregnancy_week", String.valueOf(pregnancyWeek));
        AnalyticsHelper.setUserProperty("pregnancy_month", String.valueOf(pregnancyMonth));
        AnalyticsHelper.setUserProperty("pregnancy_trimester", String.valueOf(trimester));
        AnalyticsHelper.init(this);
        // Reports "ru" when no display language has been saved.
        AnalyticsHelper.setUserProperty("user_language",
                PreferenceManager.getDefaultSharedPreferences(this).getString("language_display_key", "ru"));
        AnalyticsHelper.init(this);
        // Reports "light" unless night_mode_key is true.
        AnalyticsHelper.setUserProperty("user_theme",
                PreferenceManager.getDefaultSharedPreferences(this).getBoolean("night_mode_key", false) ? "dark" : "light");
        AnalyticsHelper.init(this);
        SharedPreferences unitPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Joins the two unit preferences, e.g. the defaults give "kg_m".
        AnalyticsHelper.setUserProperty("user_unit",
                unitPreferences.getString("weight_key", "kg") + "_" + unitPreferences.getString("height_key", "m"));


        // The flag is cleared before the sheet is built, so a crash or recreation while it is open
        // does not show it again.
        if (preferences.getBoolean("show_welcome_sheet", false)) {
            preferences.edit().putBoolean("show_welcome_sheet", false).apply(); // Сбрасываем сразу
            BottomSheetDialog sheet = new BottomSheetDialog(this, 0);
            View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null);
            sheet.setContentView(sheetView);
            sheet.setCancelable(false); // Запрещаем закрывать кликом вне и по свайпу
            // design_bottom_sheet is the container view BottomSheetDialog creates; forcing
            // STATE_EXPANDED opens tall content fully instead of at peek height.
            View bottomSheet = sheet.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            TextView tvWelcome = sheetView.findViewById(R.id.tvWelcome);
            String username = preferences.getString("username", "");
            // A null, empty or whitespace-only name gets the question text; otherwise the name is
            // inserted into the greeting.
            String welcomeText = (username == null || username.trim().isEmpty())
                    ? getString(R.string.bottomsheet_name_questions)
                    : getString(R.string.bottomsheet_name_exist, username);
            tvWelcome.setText(welcomeText);
            // is_pregnant defaults to true, so the due-date branch is the default.
            if (preferences.getBoolean("is_pregnant", true)) {
                // Falls back to now when no firstDOP is stored.
                long firstDOP = preferences.getLong("firstDOP", System.currentTimeMillis());
                int userCycle = preferences.getInt("user_cycle", 28);

                Calendar dueDate = Calendar.getInstance();
                dueDate.setTimeInMillis(firstDOP);
                // Due date is firstDOP plus cycle length plus 252 days; with the default 28-day
                // cycle that is 280 days, i.e. 40 weeks.
                dueDate.add(Calendar.DAY_OF_YEAR, userCycle + 252);

                SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
                ((TextView) sheetView.findViewById(R.id.tvBottomSheet_1)).setText(R.string.bottomsheet_questionnaire_td);
                ((TextView) sheetView.findViewById(R.id.tvBottomSheetText_1)).setText(dateFormat.format(dueDate.getTime()));

                String weeksText = DateHelpers.gestationalAgeToNow(this, firstDOP);
                // An empty gestational-age text is shown as "0".
                if (weeksText.isEmpty()) weeksText = "0";

                ((TextView) sheetView.findViewById(R.id.tvBottomSheet_2)).setText(R.string.bottomsheet_questionnaire_pregnant);
                ((TextView) sheetView.findViewById(R.id.tvBottomSheetText_2)).setText(weeksText);

                long today = System.currentTimeMillis();
                long diffDays = (dueDate.getTimeInMillis() - today) / (1000 * 60 * 60 * 24);
                if (diffDays < 0) diffDays = 0;
                ((TextView) sheetView.findViewById(R.id.tvBottomSheet_3)).setText(R.string.bottomsheet_questionnaire_baby_days_to_go);
                ((TextView) sheetView.findViewById(R.id.tvBottomSheetText_3)).setText(getResources().getQuantityString(R.plurals.long_week, (int) diffDays, (int) diffDays));
            } else {
                // The not-pregnant branch shows a fertile window from cycle-16 to cycle-12 days
                // after firstDOP; with a 28-day cycle that is days 12 to 16.
                long firstDOP = preferences.getLong("firstDOP", System.currentTimeMillis());
                int userCycle = preferences.getInt("user_cycle", 28);

                SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM", Locale.getDefault());

                Calendar fertilePhaseStart = Calendar.getInstance();
                fertilePhaseStart.setTimeInMillis(firstDOP);
                fertilePhaseStart.add(Calendar.DAY_OF_YEAR, userCycle - 16);
                Calendar fertilePhaseEnd = Calendar.getInstance();
                fertilePhaseEnd.setTimeInMillis(firstDOP);
                fertilePhaseEnd.add(Calendar.DAY_OF_YEAR, userCycle - 12);

                Calendar today = Calendar.getInstance();
                // Comparing against midnight keeps a window that ends today on screen, since its
                // end is not before the start of today.
                DateHelpers.startOfDay(today);

                // A window already over is moved forward by one cycle length once, e.g. 28 days
                // for the default cycle.
                if (fertilePhaseEnd.before(today)) {
                    fertilePhaseStart.add(Calendar.DAY_OF_YEAR, userCycle);
                    fertilePhaseEnd.add(Calendar.DAY_OF_YEAR, userCycle);
                }

                ((TextView) sheetView.findViewById(R.id.tvBottomSheet_1)).setText(R.string.bottomsheet_days_not_pregnant);
                ((TextView) sheetView.findViewById(R.id.tvBottomSheetText_1)).setText(
                        dateFormat.format(fertilePhaseStart.getTime()) + " \u2013 " + dateFormat.format(fertilePhaseEnd.getTime())
                );

                ((ImageView) sheetView.findViewById(R.id.cat_image_1)).setImageResource(R.drawable.cat_icon_1);
                ((ImageView) sheetView.findViewById(R.id.cat_image_2)).setImageResource(R.drawable.cat_icon_2);

                ((TextView) sheetView.findViewById(R.id.tvBottomSheet_2)).setText(R.string.bottomsheet_cycle_content);
                ((TextView) sheetView.findViewById(R.id.tvBottomSheetText_2)).setText(getResources().getQuantityString(R.plurals.long_week, userCycle, userCycle));
                // The third row has no content in this branch, so it is hidden.
                sheetView.findViewById(R.id.layoutBottomSheet_3).setVisibility(View.GONE);
            }

            MaterialButton btnOk = sheetView.findViewById(R.id.btnOk);
            // The sheet is not cancelable, and its OK button's listener is given the sheet itself.
            btnOk.setOnClickListener(new NextButtonListener(sheet, 14));
            sheet.show();

        }
        // Обработка intent для выбора BottomNavigation
        Intent startIntent = getIntent();
        // Handles the bottom_position extra of the launch intent; later intents arrive through
        // onNewIntent.
        selectBottomItemFromIntent(startIntent);

        // === in-app update ===
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // Update flow results are delivered to a VisitActionHandler.
        intentSenderLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                new VisitActionHandler(this, 6));
        // Runs only after appUpdateManager is assigned above, since requestAppUpdate uses it.
        requestAppUpdate();
        // === rate app
        SharedPreferences prefs = preferences;
        // One editor collects every rate-prompt write, applied once at the end of onCreate.
        SharedPreferences.Editor edit = prefs.edit();
        // Holds the current time and serves as now for every comparison below.
        long installed = System.currentTimeMillis();
        long lastPromt = prefs.getLong("last_promt", 0);
        // On the first launch last_promt is stamped with now, so the 5-day wait counts from then.
        if (lastPromt == 0) {
            edit.putLong("last_promt", installed);
            lastPromt = installed;
        }
        boolean showDialog;
        if (!prefs.getBoolean("promt_disabled", false)) {
            // The prompt needs more than 10 counted launches and more than 5 days since
            // last_promt, e.g. the 11th launch 6 days after the stamp sets showDialog.
            int promtLaunches = prefs.getInt("promt_launches", 0) + 1;
            if (promtLaunches > 10) {
                Calendar launchNext = Calendar.getInstance();
                launchNext.setTimeInMillis(lastPromt);
                launchNext.add(Calendar.DAY_OF_MONTH, 5);
                showDialog = installed > launchNext.getTimeInMillis();
            } else {
                showDialog = false;
            }
            edit.putInt("promt_launches", promtLaunches);
        } else {
            // While prompting is disabled, it is re-enabled and shown once more than 45 days have
            // passed since last_promt.
            Calendar disableNext = Calendar.getInstance();
            disableNext.setTimeInMillis(lastPromt);
            disableNext.add(Calendar.DAY_OF_MONTH, 45);
            if (installed > disableNext.getTimeInMillis()) {
                showDialog = true;
                edit.putBoolean("promt_disabled", false);
            } else {
                showDialog = false;
            }
        }
        if (showDialog) {
            // Showing resets the counter and restamps last_promt, so the next prompt again needs
            // 11 launches and 5 days.
            edit.putInt("promt_launches", 0).putLong("last_promt", System.currentTimeMillis());
            startActivity(new Intent(this, RateUsActivity.class));
        }
        // apply() writes asynchronously, after the rate activity has already been started.
        edit.apply();
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }


    /**
     * Фабричный метод для получения RewardedAdManager
     * Реализует паттерн Lazy Loading с созданием по требованию
     * 
     * @return менеджер для вознаграждаемой рекламы
     */
    public final RewardedAdManager getRewardedAdManager() {
        // Built on first request from the rewarded_ad_unit_id string and reused afterwards.
        if (rewardedAdManager == null) {
            // Создаем менеджер только когда он нужен
            String adUnitId = getString(R.string.rewarded_ad_unit_id);
            rewardedAdManager = new RewardedAdManager(this, adUnitId);
        }
        return rewardedAdManager;
    }

    /**
     * For the older fragments that ask their host for the database.
     */
    public DBAdapter getDBAdapter() {
        // A new adapter is built on every call; none is cached here.
        return new DBAdapter(this);
    }

    /** Opens the screen the older home/tools fragments ask for. */
    public void someMethod(Intent intent) {
        // Starts the given intent with no result expected.
        startActivity(intent);
    }

    /** For the older profile fragments: schedules the next week notification worker. */
    public void checkAndSetWeekWorker() {
        // Delegates the scheduling to WeekNotificationScheduler with the shared preferences.
        app.notify.WeekNotificationScheduler.scheduleNextWeek(this, preferences);
    }

    /** For the older profile fragments: cancels the week work tagged with this week number. */
    public void cancelWeekWorkers(String tag) {
        // Cancels every work request carrying this tag, not a unique work name.
        WorkManager.getInstance(this).cancelAllWorkByTag(tag);
    }


    @Override
    public final void onDestroy() {
        // Убираем все обратные вызовы из Handler для предотвращения утечек
        mainHandler.removeCallbacksAndMessages(null);
        
        // Destroy current banner
        if (adManager != null) {
            // Destroys the current banner when one exists.
            adManager.destroyBanner();
        }
        if (billingManager != null) {
            // endConnection is called only when the client reports a live connection.
            if (billingManager.billingClient != null && billingManager.billingClient.isReady()) {
                billingManager.billingClient.endConnection();
            }
        }
        
        // Очищаем ресурсы RewardedAdManager
        if (rewardedAdManager != null) {
            // Clearing the loader and ad listeners and nulling the fields drops their references
            // back to callbacks tied to this activity.
            RewardedAdLoader adLoader = rewardedAdManager.adLoader;
            if (adLoader != null) {
                adLoader.setAdLoadListener(null);
                rewardedAdManager.adLoader = null;
            }
            RewardedAd rewardedAd = rewardedAdManager.rewardedAd;
            if (rewardedAd != null) {
                rewardedAd.setAdEventListener(null);
                rewardedAdManager.rewardedAd = null;
            }
        }
        
        // super.onDestroy runs last, after all cleanup.
        super.onDestroy();
    }

    /**
     * Checks in order: reward or premium hides everything and discards the banner;
     * CalendarFragment hides only the button; a destroyed banner shows the button; otherwise the
     * button is hidden and a banner is created if none exists and ads are allowed.
     */
    public final void updateAdVisibility() {
        View nextButton = findViewById(R.id.next_button);
        FrameLayout container = findViewById(R.id.ad_view_container);
        // Returns without changes when the layout lacks either view.
        if (nextButton == null || container == null) return;
        
        // Проверяем вознаграждение и премиум статус
        boolean rewardActive = RewardedAdManager.isRewardActive(this);
        boolean premium = preferences.getBoolean("Premium", false);
        
        if (rewardActive || premium) {
            // Скрываем всю рекламу при активном вознаграждении или премиум статусе
            nextButton.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            if (adManager != null) {
                adManager.destroyBanner();
                adManager = null;
            }
            return;
        }
        
        // CalendarFragment — скрываем кнопку, но не трогаем баннер
        boolean isCalendar = currentFragment instanceof CalendarFragment;
        // True only when a manager exists and its destroyed flag is set.
        boolean shouldShowButton = adManager != null && adManager.destroyed;
        if (isCalendar) {
            nextButton.setVisibility(View.GONE);
            // Баннер НЕ должен трогаться на этом экране
            return;
        } else if (shouldShowButton) {
            nextButton.setVisibility(View.VISIBLE);
            return;
        } else {
            nextButton.setVisibility(View.GONE);
        }
        
        // Создаём баннер, если его ещё нет и реклама разрешена
        if (adManager == null && adAllowed) {
            container.setVisibility(View.VISIBLE);
            adManager = new BannerManager(this);
            adManager.loadBanner();
        }
    }

    @Override
    public final void onConsentReady() {
        // Consent may now allow ads, so banner visibility is evaluated again.
        updateAdVisibility();
    }

    @Override
    public final void onProductsLoaded(ArrayList<ProductDetails> inapp, ArrayList<ProductDetails> subs) {
    }

    @Override
    public final void onPurchaseVerified() {
    }


    /**
     * A premium result destroys the banner but keeps the reference; a non-premium result changes
     * nothing.
     */
    @Override
    public final void onPremiumStatus(boolean isPremium) {
        // Если премиум активен – баннер не показываем
        if (isPremium) {
            if (adManager != null) {
                adManager.destroyBanner();
            }
        }
    }


    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key.
        outState.putInt("SELECTED_ITEM_ID", bottomNavigation.getSelectedItemId());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);            // чтобы потом getIntent() возвращал актуальный
        // Routes the new intent's bottom_position extra the same way as at launch.
        selectBottomItemFromIntent(intent);
    }


    /**
     * Maps "1".."5" to the five navigation items; any other value leaves 0 and nothing changes.
     */
    public final void selectBottomItemFromIntent(Intent intent) {
        if (intent == null) return;
        String pos = intent.getStringExtra("bottom_position");
        if (pos == null) return;
        int itemId = 0;
        switch (pos) {
            case "1": itemId = R.id.nav_schedule; break;
            case "2": itemId = R.id.calendar; break;
            case "3": itemId = R.id.nav_home; break;
            case "4": itemId = R.id.nav_shortcuts; break;
            case "5": itemId = R.id.nav_profile; break;
        }
        // bottomNavigation is null until onCreate assigns it, hence the check.
        if (itemId != 0 && bottomNavigation != null) {
            bottomNavigation.setSelectedItemId(itemId);
        }
    }


    /**
     * The success listener receives the update info; the install-state listener registered here is
     * unregistered in onStop.
     */
    public final void requestAppUpdate() {
        Task<AppUpdateInfo> complete = appUpdateManager.getAppUpdateInfo();
        complete.addOnSuccessListener(new MainActivityCallbacks(this));

        appUpdateManager.registerListener(installStateListener);
    }

    @Override
    public final void onStop() {
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
        super.onStop();
    }

    /**
     * Показывает Snackbar с предложением завершить обновление.
     */
    public final void showUpdateSnackbar() {
        // Anchored to the content root; LENGTH_INDEFINITE keeps it showing until its action is
        // tapped or it is dismissed, and the action color comes from the theme's colorPrimary.
        View root = findViewById(android.R.id.content);
        Snackbar
                .make(root, getResources().getString(R.string.update_complete_message), Snackbar.LENGTH_INDEFINITE)
                .setAction(getResources().getString(R.string.update_complete_download), new CompleteUpdateClickListener(this))
                .setActionTextColor(com.google.android.material.color.MaterialColors.getColor(root, com.google.android.material.R.attr.colorPrimary))
                .show();
    }
}
