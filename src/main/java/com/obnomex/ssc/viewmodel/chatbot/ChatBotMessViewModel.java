/*
 * Sends one user message to the chatbot and reports the reply, a rejection or an expired session
 * through separate one-shot events. Conversation state (cid, topic, subtopic, value) lives in
 * fields that loadData reads while it builds the POST. The setters must therefore be called before
 * loadData, and their values carry over to later messages until they are changed. The reply is
 * parsed with Gson into ChatBotMess, and its status code decides which event fires.
 */
package com.obnomex.ssc.viewmodel.chatbot;

import android.app.Application;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.chatbot.ChatBotMess;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class ChatBotMessViewModel extends BaseViewModel {
    /**
     * Receives the reply results on a 200 answer and null on a 400 answer, so observers must
     * handle a null value.
     */
    private SingleLiveEvent<ChatBotMess.ResultsBean> trigger = new SingleLiveEvent<>();
    /**
     * Posts false with every successful reply and true when the server answers 410.
     */
    private SingleLiveEvent<Boolean> sessionExpired = new SingleLiveEvent<>();

    public SingleLiveEvent<Boolean> getSessionExpired() {
        return sessionExpired;
    }

    public ChatBotMessViewModel(Application application) {
        super(application);
        this.application = application;
    }

    private String cid;
    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Keeps the unescaped text last passed to loadData, so the screen can show what the user typed
     * while the request is running.
     */
    private String text;

    public String getText() {
        return text;
    }

    public SingleLiveEvent<ChatBotMess.ResultsBean> getTrigger() {
        return trigger;
    }

    public void loadData(String text) {
        this.text = text;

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
                // The status code in the parsed body alone decides the outcome; a body that fails
                // to parse, or a code other than 200, 400 or 410, fires no event at all.
                try {
                    Gson gson = new Gson();
                    ChatBotMess commonResponse =
                            gson.fromJson(
                                    response.getJson().toString(), ChatBotMess.class);

                    if (commonResponse.getStatus_code() == 200) {
                        trigger.postValue(commonResponse.getResults());
                        sessionExpired.postValue(false);
                    } else {
                        if (commonResponse.getStatus_code() == 400) {
                            trigger.postValue(null);
                        }else if(commonResponse.getStatus_code() == 410 ){
                            sessionExpired.postValue(true);

                        }

                    }
                } catch (Exception ex) {

                }
            }
        });
        task.setUrl(
                Api.getInstance(application)
                        .getChatBotMess());

        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");
        task.setPostParams("cid", cid);
        // The text is HTML-escaped before it is sent, e.g. "a<b" goes out as "a&lt;b".
        String escapedText =Html.escapeHtml(text);
        task.setPostParams("text",escapedText);
        task.setPostParams("channel", "mobile-android");

        // TextUtils.isEmpty treats null and "" alike, so a topic, subtopic or value that is unset
        // or cleared is left out of the request entirely.
        if(!TextUtils.isEmpty(topic)){
            task.setPostParams("topic",topic);
        }
        if(!TextUtils.isEmpty(subtopic)){
            task.setPostParams("subtopic",subtopic);
        }
        if(!TextUtils.isEmpty(value)){
            task.setPostParams("value",value);
        }
        task.setPostParams("deviceid",Helper.getUniqueId(application));
        task.execute();

    }

    /**
     * Stays set across messages; set it to null or "" to stop it being sent.
     */
    private  String topic;
    public void setTopic(String topic) {
        this.topic = topic;
    }
    private  String subtopic;
    public void setSubtopic(String subtopic) {
        this.subtopic = subtopic;
    }

    private String value;

    public void setValue(String value) {
        this.value = value;
    }
}
