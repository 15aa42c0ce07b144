/*
 * Runs as a WorkManager job that reads the current pages from the shared app data manager, turns
 * them into JSON with its Gson instance, and overwrites the stored design of the current re-edit
 * entry if that row exists. Any Throwable is caught and the job still reports success, so
 * WorkManager never schedules a retry.
 */
package com.ui.worker;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.core.database.providers.BusinessCardContentProvider;

import unnamed.AppDataManager;
import unnamed.ContextUtils;
import unnamed.ErrorUtils;
import unnamed.MultiPageJsonList;
import androidx.work.Data;
import androidx.work.ListenableWorker.Result;

/**
 * Background worker that auto-saves the current multi-page json to the re-edit database
 */

public class AutoSaveWorker extends Worker {

    private static final String TAG = "AutoSaveWorker";

    public final Context context;

    public AutoSaveWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
        this.context = context;

    }

    @Override
    public final Result doWork() {

        try {
            // The pages come from the singleton at run time, not from the worker's input data.
            MultiPageJsonList multiPageJsonList = AppDataManager.getInstance().getMultiPageJsonList();
            if (multiPageJsonList != null) {
                updateDatabase(AppDataManager.getInstance().getReEditId(), multiPageJsonList);
            } else {
                ErrorUtils.debug(TAG, "doWork: multiPageJsonList getting null --> ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Success carries no output data.
        return Result.success(Data.EMPTY);
    }

    @Override
    public final void onStopped() {
        ErrorUtils.debug(TAG, "onStopped--> counter :  ");
        super.onStopped();
    }


    /**
     * Updating json to database
     *
     * @param reEditId id of the re-edit entry, -1 if none
     * @param jsonList pages to store as json
     */
    public final void updateDatabase(int reEditId, MultiPageJsonList jsonList) {

        ErrorUtils.debug(TAG, "updateDatabase:  AutoWorker--> counter :  ");
        // Nothing is written when the context fails the active check or the database helper is
        // null.
        if (ContextUtils.isActive(context)) {

            if (AppDataManager.getInstance().getDatabaseUtilsInstance(context) != null) {
                String JsonList = AppDataManager.getInstance().getGsonInstance().toJson(jsonList);
                // An id of -1 short-circuits before any query. The existence check on the "id"
                // column means only an existing row is updated and no new one is ever inserted.
                if (reEditId != -1 && AppDataManager.getInstance().getDatabaseUtilsInstance(context).exists(BusinessCardContentProvider.REEDIT_CONTENT_URI, null, "id", (long) reEditId)) {
                    AppDataManager.getInstance().getReEditDAOInstance(context).updateDesign(JsonList, reEditId);
                }
            }
        }
    }

}
