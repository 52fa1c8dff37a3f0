/*
 * Opens a chatbot session with a bare POST. On a 200 answer it first saves the returned start data
 * in Preference and then posts the same data through the trigger, so an observer reacting to the
 * trigger can already read the stored value. Any other status code does nothing beyond clearing
 * isLoading, while a body that fails to parse shows the generic unknown-response error.
 */
package com.obnomex.ssc.viewmodel.chatbot;

import android.app.Application;

import com.google.gson.Gson;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.chatbot.ChatBotStart;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class ChatbotStartViewModel extends BaseViewModel {
    public ChatbotStartViewModel(Application application) {
        super(application);
        this.application = application;
    }
    /**
     * Fires with the start data parsed from the response results, and only after a 200 answer.
     */
    private SingleLiveEvent<ChatBotStart.ChatBotStartBean> trigger = new SingleLiveEvent<>();

    public SingleLiveEvent<ChatBotStart.ChatBotStartBean> getTrigger() {
        return trigger;
    }

    public void loadData() {
        ApiTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {


                isLoading.setValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }
                try {
                    Gson gson = new Gson();
                    ChatBotStart commonResponse =
                            gson.fromJson(
                                    response.getJson().toString(), ChatBotStart.class);

                    if (commonResponse.getStatus_code() == 200) {
                        // Saving before posting is what lets observers read the stored start data
                        // as soon as the trigger arrives.
                        Preference.getInstance(getApplication()).setChatBotSysTime(commonResponse.getResults());
                        trigger.postValue(commonResponse.getResults());
                    }
                } catch (Exception ex) {
                    showUnknowResponseErrorMessage();
                }
            }
        });
        task.setUrl(
                Api.getInstance(application)
                        .getChatBotStart());

        task.setMethod("post");
        task.setCache(false);
        Helper.applyOauthToken(task, application);
        task.execute();

    }
}
