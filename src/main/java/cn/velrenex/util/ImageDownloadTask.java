/*
 * Fetches a URL's bytes with OkHttp on an AsyncTask worker thread and passes them to a
 * DownloadCallback on the UI thread, together with whether the response was JPEG and its codeEnc
 * header. isJpeg and encCode are set in doInBackground and read later in onPostExecute, which
 * AsyncTask runs after the background step finishes.
 */
package cn.velrenex.util;

import android.os.AsyncTask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageDownloadTask extends AsyncTask<String,Void, byte[]> {



    public interface DownloadCallback{
        public void onResult( boolean isJpeg, String encCode, byte[] imgBytes);
    }

    private DownloadCallback callback;
    private boolean isJpeg = false;
    private String encCode = "";

    public ImageDownloadTask( DownloadCallback callback){
        this.callback = callback;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected byte[] doInBackground(String... params) {
        return downloadImage(params);
    }

    protected  byte[] downloadImage( String...params){
        // Only the first argument is used; any further URLs are ignored.
        String urlStr = params[0];
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(urlStr)
                .build();
        Call call = okHttpClient.newCall(request);
        try {
            Response reponse = call.execute();
            String contentType = reponse.header("Content-type");
            isJpeg = contentType != null && contentType.contains("image/jpeg");
            // encCode is null when a JPEG response lacks the codeEnc header.
            encCode = isJpeg ? reponse.header("codeEnc"):"";
            return reponse.body().bytes();
        } catch (IOException e) {
            e.printStackTrace();
            return  null;
        }
    }

    @Override
    protected void onPostExecute(byte[] imageDatas) {
        super.onPostExecute(imageDatas);

        if(callback != null){
            callback.onResult(isJpeg, encCode, imageDatas);
        }

    }
}
