/*
 * Fetches one page of level questions from the server when the service is created and stores them
 * on the device, but only if the device is online. The page number kept in PrefUtils is sent as
 * page_no and goes up by one whenever the response holds questions. Each answer is added, without
 * repeats, to a JSON solutions list in preferences. Each level is added to a JSON total-levels
 * list when the hidden cache folder exists and the level string is non-empty, and an AsyncTask
 * then downloads that level's four images and saves them as PNG files. The task created for the
 * response's final question sends a "Service" broadcast once its files are written.
 */
package com.quavidor.guesstheword.trivia.quiz.ui.levels;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavidor.guesstheword.trivia.quiz.App;
import com.quavidor.guesstheword.trivia.quiz.model.ResponseQuestion;
import com.quavidor.guesstheword.trivia.quiz.model.RowItem;
import com.quavidor.guesstheword.trivia.quiz.util.PrefUtils;
import com.quavidor.guesstheword.trivia.quiz.util.Utility;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class BackgroundApiService extends Service {
    /**
     * Shared by the response callback, both to parse the page and to read and write the JSON lists
     * kept in preferences.
     */
    Gson gson = new Gson();
    /**
     * Holds the level string of each question whose images were queued for download by this
     * service instance.
     */
    ArrayList<String> level_lists = new ArrayList<>();
    /**
     * Rebuilt from the stored JSON on every pass of the loop, so it follows the preference value
     * rather than building up in memory.
     */
    ArrayList<String> solutionArrayList;
    /**
     * Rebuilt from the stored JSON on each qualifying pass, like solutionArrayList.
     */
    ArrayList<String> levels;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        // When offline, the service stops itself at once and the stored page number stays the
        // same.
        if (Utility.isOnline(BackgroundApiService.this)){
            System.out.println("==page=>>" + PrefUtils.getPageNumber(BackgroundApiService.this));
            RequestParams params = new RequestParams();
            // The page number is stored as a string; it is sent as it is and parsed only when it
            // is incremented after a non-empty response.
            params.put("page_no", PrefUtils.getPageNumber(BackgroundApiService.this));

            App.post("/level_quention", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    Log.d("TAG", "onSuccess: ");
                    // Turns the bytes into text with the platform default charset before Gson maps
                    // the JSON onto ResponseQuestion.
                    String resposeString = new String(response);
                    ResponseQuestion responseQuestion = gson.fromJson(resposeString, ResponseQuestion.class);
                    // Any status other than "1" is ignored: the page does not advance and no toast
                    // is shown.
                    if (responseQuestion.getStatus_code().equals("1")) {
                        if (responseQuestion.getLevel_quention() != null && responseQuestion.getLevel_quention().size() > 0) {
                            // The page advances before any question is stored, so an exception
                            // later in the loop still moves on to the next page; for example "3"
                            // becomes "4".
                            PrefUtils.setPageNumber(BackgroundApiService.this, String.valueOf(Integer.parseInt(PrefUtils.getPageNumber(BackgroundApiService.this)) + 1));

                            try {
                                for (int i = 0; i < responseQuestion.getLevel_quention().size(); i++) {

                                    // The TypeToken keeps the List<String> type so that Gson
                                    // rebuilds a typed list from the stored JSON.
                                    Type dataType = new TypeToken<List<String>>() {
                                    }.getType();
                                    // An empty preference means nothing has been saved yet, so a
                                    // new list is started instead of parsing.
                                    if (!PrefUtils.getSolution(BackgroundApiService.this).equals("")) {
                                        solutionArrayList = gson.fromJson(PrefUtils.getSolution(BackgroundApiService.this), dataType);
                                    } else {
                                        solutionArrayList = new ArrayList<>();
                                    }

                                    // Repeated answers are skipped; two questions both answered
                                    // "SUN" leave one entry.
                                    if (!solutionArrayList.contains(responseQuestion.getLevel_quention().get(i).getQue_ans())) {
                                        solutionArrayList.add(responseQuestion.getLevel_quention().get(i).getQue_ans());
                                    }
                                    // Written back on every pass so the next iteration reads the
                                    // updated list again.
                                    PrefUtils.setSolution(BackgroundApiService.this, gson.toJson(solutionArrayList));


                                    // Images are saved only when this folder already exists; the
                                    // service does not create it.
                                    File imageDirectory = new File(getExternalCacheDir() + File.separator + ".FourPicOneWord");
                                    // A question with an empty level string is left out of the
                                    // images and the total-levels list, but its answer has already
                                    // been stored above.
                                    if (imageDirectory.exists() && imageDirectory.isDirectory() && responseQuestion.getLevel_quention().get(i).getQue_level().length() > 0) {
                                        level_lists.add(responseQuestion.getLevel_quention().get(i).getQue_level());
                                        System.out.println("=====>>> start ==" + responseQuestion.getLevel_quention().get(i).getQue_level());
                                        boolean isLastLevel = false;
                                        if (!PrefUtils.getTotalLevels(BackgroundApiService.this).equals("")) {
                                            levels = gson.fromJson(PrefUtils.getTotalLevels(BackgroundApiService.this), dataType);
                                        } else {
                                            levels = new ArrayList<>();
                                        }
                                        // Unlike the solutions, levels are not checked for
                                        // repeats; a level that arrives twice is listed twice.
                                        levels.add(responseQuestion.getLevel_quention().get(i).getQue_level());

                                        // Only the response's final question is flagged; if that
                                        // question fails the folder or level check, no task gets
                                        // the flag and no broadcast is sent.
                                        if (i == responseQuestion.getLevel_quention().size() - 1) {
                                            isLastLevel = true;
                                        }
                                        // The level string is parsed as an int for the file names;
                                        // a non-numeric value throws, the catch below takes it,
                                        // and the remaining questions are skipped.
                                        DownloadImageAsyncTask imageTask = new DownloadImageAsyncTask(imageDirectory, isLastLevel, Integer.parseInt(responseQuestion.getLevel_quention().get(i).getQue_level()));
                                        // The four URLs are passed in order, so the saved files
                                        // are numbered 1 to 4 in that same order.
                                        imageTask.execute(responseQuestion.getLevel_quention().get(i).getQue_img1(), responseQuestion.getLevel_quention().get(i).getQue_img2(), responseQuestion.getLevel_quention().get(i).getQue_img3(), responseQuestion.getLevel_quention().get(i).getQue_img4());

                                        // Saved as soon as the task has been started, whatever the
                                        // download later produces.
                                        PrefUtils.setTotalLevels(BackgroundApiService.this, gson.toJson(levels));
                                    }
                                }

                            } catch (Throwable tx) {
                                // Preferences written and tasks started before the throw are kept;
                                // only the remaining questions are skipped.
                                tx.printStackTrace();

                            }
                        } else {

                            // Shown when the status is "1" but the list is null or empty; the page
                            // number does not advance.
                            Toast.makeText(BackgroundApiService.this, "No more Levels, Try again later!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // Failures are only logged; the service keeps running and the page number
                    // stays the same.
                    Log.d("TAG", "onFailure: " + e);
                }
            });
        }else {
            stopSelf();
        }

    }


    /**
     * Downloads one level's images on a worker thread, then saves them as PNG files in the cache
     * folder back on the main thread.
     */
    private class DownloadImageAsyncTask extends AsyncTask<String, Integer, List<RowItem>> {
        List<RowItem> rowItems;
        int noOfURLs;
        File imageDirectory;
        boolean isLastLevel;
        int levelNumber;

        public DownloadImageAsyncTask(File imageDirectory, boolean isLastLevel, int LevelNumber) {
            this.imageDirectory = imageDirectory;
            this.isLastLevel = isLastLevel;
            this.levelNumber = LevelNumber;
        }

        /**
         * A failed download still adds a RowItem holding a null bitmap, so each list index keeps
         * matching its URL's position.
         */
        protected List<RowItem> doInBackground(String... sUrl) {

            noOfURLs = sUrl.length;
            rowItems = new ArrayList<>();
            for (String url : sUrl) {
                Bitmap rowImage = downloadImage(url);
                RowItem rowItem = new RowItem(rowImage);
                rowItems.add(rowItem);
            }

            return rowItems;
        }

        /**
         * Reads the whole response into memory and then decodes it; returns null on an IOException
         * or when the bytes cannot be decoded as an image.
         */
        private Bitmap downloadImage(String url) {
            InputStream in = null;
            Bitmap bitmapImage = null;
            BufferedOutputStream out = null;
            try {

                URL imageURL = new URL(url);
                URLConnection conn = imageURL.openConnection();
                // The content length is used only to work out progress percentages.
                int lenghtOfFile = conn.getContentLength();
                in = new BufferedInputStream(imageURL.openStream());
                ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                out = new BufferedOutputStream(dataStream);
                byte[] data = new byte[512];//you can increase or decrease this buffer based on your network speed
                long total = 0;
                int byteCount = -1;
                while ((byteCount = in.read(data)) != -1) {
                    total += byteCount;
                    // For example, 2048 of 8192 bytes read reports 25.
                    publishProgress((int) ((total * 100) / lenghtOfFile));
                    out.write(data, 0, byteCount);
                }

                // Flushing pushes the buffered bytes into dataStream; without it, toByteArray
                // could miss the last chunk.
                out.flush();

                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 1 decodes the image at full resolution.
                options.inSampleSize = 1;


                byte[] bytes = dataStream.toByteArray();
                bitmapImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return bitmapImage;
        }


        @Override
        protected void onPostExecute(List<RowItem> rowitems) {
            Log.v("rowitems", "" + rowitems);

            for (int i = 0; i < rowitems.size(); i++) {
                try {
                    // Level 12 at index 0 gives "level12_1.png"; an existing file with that name
                    // is overwritten.
                    File file = new File(imageDirectory, "level" + levelNumber + "_" + (i + 1) + ".png");
                    FileOutputStream out = new FileOutputStream(file);

                    // A null bitmap throws here. The stream is closed, and the catch skips that
                    // image and still writes the rest.
                    try {
                        rowitems.get(i).getBitmapImage().compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                    } finally {
                        out.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Sent only after this task's files are written; LevelActivity's receiver listens for
            // this action.
            if (isLastLevel) {
                Intent localIntent = new Intent();
                localIntent.setAction("Service");
                sendBroadcast(localIntent);
            }


        }
    }


}
