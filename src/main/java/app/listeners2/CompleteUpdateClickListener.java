package app.listeners2;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.melverex.pregnancy.MainActivity;

import app.fab.DayFormatter;
import install.error.InstallException;

import service.ServiceClient;

import update.UpdateManagerImpl;
import update.UpdateService;
import update.UpdateTask;

/**
 * On click, asks the update service to complete an update for this app's package. It does nothing
 * while appUpdateManager is null.
 */
public final class CompleteUpdateClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CompleteUpdateClickListener(
            MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.appUpdateManager != null) {
            UpdateManagerImpl manager = (UpdateManagerImpl) activity.appUpdateManager;
            UpdateService updateService = manager.service;
            String packageName = manager.context.getPackageName();
            ServiceClient client = updateService.client;
            // With no service client the request fails at once with code -9. This is logged at
            // error level only when PlayCore logging allows it.
            if (client == null) {
                DayFormatter logger = UpdateService.logger;
                Object[] args = {-9};
                if (Log.isLoggable("PlayCore", 6)) {
                    Log.e("PlayCore", DayFormatter.format(logger.prefix, "onError(%d)", args));
                }
                Tasks.forException(new InstallException(-9));
            } else {
                UpdateService.logger.info("completeUpdate(%s)", packageName);
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                // Runs on the client's handler. The outer task (mode 2) wraps an inner task (mode
                // 1) bound to the service and package name, and both share one completion source.
                client.getHandler().post(
                        new UpdateTask(
                                client,
                                taskCompletionSource,
                                taskCompletionSource,
                                new UpdateTask(updateService, taskCompletionSource, taskCompletionSource, packageName, 1),
                                2));
                taskCompletionSource.getTask();
            }
        }
    }
}
