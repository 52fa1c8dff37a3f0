package com.obnomex.libs.helpers;

/**
 * Base of the app's request tasks: subclasses override onPreExecute and onPostExecute(ApiResponse).
 */
public abstract class ApiTask extends HttpAsyncTask {
}
