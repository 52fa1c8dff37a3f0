/*
 * Submits the user's satisfaction rating and optional feedback for the chatbot conversation
 * identified by cid. setCid must be called before loadData, because the id is read while the POST
 * is built. A 200 answer fires the trigger with true, and any other code shows the server's
 * message through errorMessage. A body that cannot be parsed produces neither.
 */
package com.obnomex.ssc.viewmodel.chatbot;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.chatbot.ChatBotMess;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class ChatBotRateViewModel extends BaseViewModel {
    public ChatBotRateViewModel(Application application) {
        super(application);
        this.application = application;
    }

    private String cid;

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Only ever posts true, once per accepted rating.
     */
    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();

    public SingleLiveEvent<Boolean> getTrigger() {
        return trigger;
    }

    /**
     * man is sent as the satisfaction value exactly as given, while a null or empty suggestion is
     * left out instead of being sent blank.
     */
    public void loadData(String man,String suggestion) {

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
                    ChatBotMess commonResponse =
                            gson.fromJson(
                                    response.getJson().toString(), ChatBotMess.class);

                    if (commonResponse.getStatus_code() == 200) {
                        trigger.postValue(true);

                    } else {
                        // Every status other than 200 ends here, with the server's own message
                        // text as the error shown to the user.
                        errorMessage.setValue(createErrorMessageObject(false,"",commonResponse.getMessage()));


                    }
                } catch (Exception ex) {

                }
            }


        });
        task.setUrl(
                Api.getInstance(application)
                        .getChatBotRate()
        );

        task.setMethod("post");

        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setPostParams("cid",cid);
        task.setPostParams("satisfaction",man);

        if(!TextUtils.isEmpty(suggestion)) {
            task.setPostParams("Feedback", suggestion);
        }
        task.execute();

    }
}
