/*
 * Shows a paged list of server music tracks, downloads a tapped track into a temp music folder and
 * plays or pauses it with a looping MediaPlayer. loadPage fetches 15 items a page and either
 * replaces musicList or appends through the adapter, driven by the refresh and load-more listeners
 * set in initViews. A row tap either starts an Aria download, whose completion callback prepares
 * playback, or toggles playback of the existing file. The use button saves the track to shared
 * preferences and finishes. The player is released on back, in onStop and in onDestroy, and
 * recreated in onResume.
 */
package cn.velrenex.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.dao.MusicInfoBean;
import cn.velrenex.feed.MusicInfoFeed;
import cn.velrenex.ui.adapter.MusicInfoAdapter;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.view.LoadMoreFooterView;

import com.android.volley.VolleyError;
import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.IHttpFileLenAdapter;
import com.arialyy.aria.util.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicLibraryActivity extends BaseAppCompatActivity {
    public static final String TAG = "MusicLibraryActivity";
    // Load actions: initial load, pull-to-refresh, load more
    private static final int FIRST_PAGE = 0;
    private static final int REFRESH_PAGE = 1;
    private static final int MORE_PAGE = 2;
    @Bind(R.id.rv_music)
    RecyclerView rvMusic;
    @Bind(R.id.hyb_refresh)
    HybRefreshLayout hybRefresh;
    /**
     * downloadUrl is the URL of the last download started from a row tap, and the download
     * callbacks compare task.getKey() with it. filePath is the local file of the last accepted
     * tap, read again by handleTaskComplete and by the use button.
     */
    private String downloadUrl, filePath, playingUrl, musicTitle;

    /**
     * Row object of the last accepted tap; the click handler and the download callbacks change its
     * show, isfail, url and duration values and then refresh the adapter.
     */
    private MusicInfoBean currentMusic;

    String externalStorageDir = Environment.getExternalStorageDirectory()
            .toString();
    String appDir = externalStorageDir + File.separator + "appdata" + File.separator;
    /**
     * Tracks are stored as <external storage>/appdata/temp/music/<title>; the click handler builds
     * that path and isInMusicDir checks it against the same folder.
     */
    String tempDir = appDir + "temp" + File.separator;

    private List<MusicInfoBean> musicList = new ArrayList<>();
    private MusicInfoAdapter adapter;
    private MediaPlayer mediaPlayer;

    /**
     * Play state of the selected track: true means the next tap starts it. A tap on a different
     * row, handleTaskStart and onResume after recreating the player all set it back to true.
     */
    private boolean isPaused = true;
    /**
     * Stays -1 until the first accepted tap; compared with the tapped position to tell a new row
     * from the same one.
     */
    private int selectedIndex = -1;
    /**
     * Page number sent to the server, starting at 1; loadPage resets it for the first load and
     * refresh and increments it for load more.
     */
    private int pageNumber = 1;
    /**
     * Second play flag, toggled in the click handler instead of isPaused when playingUrl differs
     * from the row's url.
     */
    private boolean isOtherPaused = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_library;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isEventEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        // Paging is driven by the adapter's load-more listener set below, and the refresh listener
        // only triggers REFRESH_PAGE.
        hybRefresh.setCanLoadMore(false);
        hybRefresh.setLayoutBlackRefreshListener(new RefreshListener2() {

            @Override
            public void onRefresh() {
                loadPage(REFRESH_PAGE);
            }
        });

        adapter = new MusicInfoAdapter(R.layout.item_music_library, musicList);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage(MORE_PAGE);
            }
        }, rvMusic);

        // The null check matches onResume, which also creates a player when onStop has released
        // it; looping makes a started track repeat until it is paused.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.setLooping(true);
        // Registers this activity for the @Download callbacks; onDestroy unregisters it.
        Aria.download(this).register();
        rvMusic.setLayoutManager(new LinearLayoutManager(mContext));
        rvMusic.setHasFixedSize(true);
        rvMusic.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (musicList == null) {
                    return;
                }

                // reset returns the player to the idle state, which setDataSource needs before a
                // file is loaded again below or in handleTaskComplete.
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                }

                currentMusic = musicList.get(i);
                musicTitle = currentMusic.getTitle();
                // The title is used as the file name, e.g. title "song.mp3" gives
                // <temp>/music/song.mp3.
                String musicPath = tempDir + "music/" + musicTitle;
                // A path that resolves outside the music folder ends the tap with no row state
                // changed, e.g. a title "../x" resolves to <temp>/x and is rejected.
                if (!isInMusicDir(musicPath)) {
                    return;
                }
                filePath = musicPath;
                // Choosing a different row resets isPaused, so the first tap on a new track starts
                // it rather than pausing it.
                if (selectedIndex != i) {
                    isPaused = true;
                }
                selectedIndex = i;
                adapter.setSelectedPosition(selectedIndex);
                adapter.setPlayingUrl(currentMusic.getUrl());
                // playingUrl is read back from the adapter after being set, and the playback
                // branches below compare it with the row's url.
                playingUrl = adapter.getPlayingUrl();

                adapter.notifyDataSetChanged();
                // A tap on the row body plays or downloads; a tap on the use button saves the
                // track and closes the screen.
                if (view.getId() == R.id.item_music) {
                    File tempFile = new File(filePath);
                    // A missing file starts a download; handleTaskComplete later loads the same
                    // filePath and decides between play and pause.
                    if (!tempFile.exists()) {

                        if (musicList.size() > 0) {
                            downloadUrl = musicList.get(i).getUrl();
                            Aria.download(this)
                                    .load(downloadUrl)
                                    .useServerFileName(true)//设置使用服务器返回的文件名
                                    .setFilePath(filePath, true)//设置文件保存的完整路径
                                    .setFileLenAdapter(new IHttpFileLenAdapter() {
                                        @Override
                                        public long handleFileLen(Map<String, List<String>> map) {
                                            // Takes the first Content-Length value as the file
                                            // size, e.g. ["3145728"] gives 3145728; -1 is returned
                                            // when the header is absent or has no values.
                                            List<String> lenData = map.get("Content-Length");//根据服务器返回的key获取文件长度
                                            if (lenData != null && !lenData.isEmpty()) {
                                                return Long.parseLong(lenData.get(0));
                                            }
                                            return -1;
                                        }
                                    })
                                    .start();
                            // show is set to true while the download runs; handleTaskComplete and
                            // handleTaskFail set it back to false.
                            currentMusic.setShow(true);
                            adapter.setSelectedPosition(i);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // The retriever reads the file's duration metadata while the player loads
                        // the same file for playback.
                        MediaMetadataRetriever tempRetriever = new MediaMetadataRetriever();
                        try {
                            tempRetriever.setDataSource(filePath);
                            mediaPlayer.setDataSource(filePath);// 指定音频文件的路径
                            mediaPlayer.prepare();// 让MediaPlayer进入到准备状态
                            // When playingUrl matches the row's url isPaused is toggled, otherwise
                            // isOtherPaused; in both cases isfail becomes 1 after start and 0
                            // after pause.
                            if (playingUrl.equals(currentMusic.getUrl())) {
                                if (isPaused) {
                                    mediaPlayer.start();
                                    isPaused = false;
                                    currentMusic.setShow(false);
                                    currentMusic.setIsfail(1);
                                } else {
                                    mediaPlayer.pause();
                                    isPaused = true;
                                    currentMusic.setShow(false);
                                    currentMusic.setIsfail(0);
                                }
                            } else {
                                if (isOtherPaused) {
                                    mediaPlayer.start();
                                    isOtherPaused = false;
                                    currentMusic.setShow(false);
                                    currentMusic.setIsfail(1);
                                } else {
                                    mediaPlayer.pause();
                                    isOtherPaused = true;
                                    currentMusic.setShow(false);
                                    currentMusic.setIsfail(0);
                                }
                            }
                            // The duration metadata is in milliseconds, e.g. "205000" becomes
                            // "03:25". A missing value makes parseLong throw and the catch below
                            // log it, so the row updates that follow are skipped.
                            String formatDuration = formatDuration(Long.parseLong(tempRetriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_DURATION)));
                            // The row is rewritten to describe the local file: its url becomes
                            // filePath, its duration the "mm:ss" text the use button parses, and
                            // icon and id are cleared.
                            currentMusic.setShow(false);
                            currentMusic.setIcon("");
                            currentMusic.setTitle(musicTitle);
                            currentMusic.setId("");
                            currentMusic.setUrl(filePath);
                            currentMusic.setDuration(formatDuration);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("aaaaaawet", "onItemChildClick: "+e.getMessage() );
                        } finally {
                            // release is declared to throw IOException, so it is wrapped; the
                            // finally block frees the retriever whether playback setup succeeded
                            // or failed.
                            try { tempRetriever.release(); } catch (java.io.IOException ignored) { }
                        }
                    }
                } else if (view.getId() == R.id.tv_use) {
                    // Expects "mm:ss" as produced by formatDuration, e.g. "03:25" → (3*60+25)*1000
                    // = 205000 ms and "00:42" → 42000 ms. A track that is not downloaded, or a
                    // duration in any other form, is not used.
                    if (!new File(filePath).exists()) {
                        return;
                    }
                    String formatDuration = currentMusic.getDuration();
                    if (formatDuration == null || !formatDuration.matches("\\d+:\\d{2}")) {
                        return;
                    }
                    String[] time = formatDuration.split(":");
                    long duration;
                    if (!time[0].equals("00")) {
                        duration = (Integer.valueOf(time[0]) * 60 + Integer.valueOf(time[1])) * 1000;
                    } else {
                        duration = Integer.valueOf(time[1]) * 1000;
                    }
                    Context context = mContext;
                    // commit() writes synchronously, so the values are
                    // stored before finish().
                    SharedPreferences.Editor musicInfoShared = getSharedPreferences("MusicInfo", MODE_PRIVATE).edit();
                    // The title is stored under both SINGERNAME and SONGNAME; DURATION holds
                    // milliseconds and PATH the file that was checked to exist above.
                    musicInfoShared.putString("SINGERNAME", musicTitle);
                    musicInfoShared.putString("SONGNAME", musicTitle);
                    musicInfoShared.putString("FORMATDURATION", formatDuration);
                    musicInfoShared.putString("PATH", filePath);
                    musicInfoShared.putLong("DURATION", duration);
                    musicInfoShared.commit();
                    finish();
                }
            }
        });

        // The first page is requested only after the adapter and listeners exist, since the
        // response callbacks use them.
        loadPage(FIRST_PAGE);
    }

    /**
     * Canonical paths resolve "." and ".." parts and symbolic links before the prefix test, and
     * the base ends with a separator so a sibling such as <temp>/musicx/a does not pass as inside
     * <temp>/music. An IOException during resolution counts as outside.
     */
    private boolean isInMusicDir(String path) {
        try {
            String base = new File(tempDir + "music").getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds "mm:ss" from milliseconds. Minutes are padded to two digits, and the remainder is
     * padded to five digits so its first two are whole seconds: 205000 gives mi 3 → "03" and se
     * 25000 → "25", so "03:25"; 5000 gives "05000" → "05"; 500 gives "00:00" because leftover
     * milliseconds are cut, not rounded. Minutes of 100 or more keep all digits, e.g. "100:00".
     */
    public static String formatDuration(long duration) {
        long mi = duration / 60000;
        String miStr = mi + "";
        long se = duration % 60000;
        String seStr = se + "";

        String second = "";

        if (miStr.length() < 2) {
            second = second + "0" + mi;
        } else {
            second = second + mi + "";
        }

        if (seStr.length() == 4) {
            seStr = "0" + se;
        } else if (seStr.length() == 3) {
            seStr = "00" + se;
        } else if (seStr.length() == 2) {
            seStr = "000" + se;
        } else if (seStr.length() == 1) {
            seStr = "0000" + se;
        }

        second = second + ":" + seStr.trim().substring(0, 2);
        return second;
    }

    /**
     * The wait, pre, start, running, resume, stop, cancel and complete callbacks act only when the
     * task key equals downloadUrl, the last URL started.
     */
    @Download.onWait
    void handleWait(DownloadTask task) {
        if (task.getKey().equals(downloadUrl)) {
            Log.d(TAG, "wait ==> " + task.getDownloadEntity().getFileName());
        }
    }

    @Download.onPre
    protected void handlePre(DownloadTask task) {
        if (task.getKey().equals(downloadUrl)) {
        }
    }


    @Download.onTaskStart
    void handleTaskStart(DownloadTask task) {
        if (task.getKey().equals(downloadUrl)) {
            // Setting isPaused here makes handleTaskComplete start playback when playingUrl
            // matches the row's url.
            isPaused = true;
            ALog.d(TAG, "isComplete = " + task.isComplete() + ", state = " + task.getState());
        }
    }


    @Download.onTaskRunning
    protected void handleTaskRunning(DownloadTask task) {
        if (task.getKey().equals(downloadUrl)) {
            ALog.d(TAG, "isRunning");
        }
    }

    @Download.onTaskResume
    protected void handleTaskResume(DownloadTask task) {
        if (task.getKey().equals(downloadUrl)) {

        }
    }

    @Download.onTaskStop
    protected void handleTaskStop(DownloadTask task) {
        if (task.getKey().equals(downloadUrl)) {
        }
    }

    @Download.onTaskCancel
    protected void handleTaskCancel(DownloadTask task) {
        if (task.getKey().equals(downloadUrl)) {
        }
    }

    /**
     * Runs for any failed task: shows a toast, then sets isfail to 0 and show to false on
     * currentMusic and refreshes the list.
     */
    @Download.onTaskFail
    protected void handleTaskFail(DownloadTask task, Exception e) {
        ToastUtil.showTitleToast(this, "下载失败");

        currentMusic.setIsfail(0);
        currentMusic.setShow(false);
        adapter.notifyDataSetChanged();
    }

    @Download.onTaskComplete
    protected void handleTaskComplete(DownloadTask task) {
        if (task.getKey().equals(downloadUrl)) {
            try {
                // path is the row's url as listed, because the rewrite of url to filePath happens
                // only in the click branch for files that already exist.
                String path = currentMusic.getUrl();
                // Relies on the reset done in the click handler before the download started, which
                // left the player idle for setDataSource.
                mediaPlayer.setDataSource(filePath);// 指定音频文件的路径
                mediaPlayer.prepare();// 让MediaPlayer进入到准备状态
                adapter.setSelectedPosition(selectedIndex);
                adapter.setPlayingUrl(path);
                adapter.notifyDataSetChanged();
                // Same play or pause choice as in the click handler, using playingUrl from the
                // last tap.
                if (playingUrl.equals(path)) {
                    if (isPaused) {
                        mediaPlayer.start();
                        isPaused = false;
                        currentMusic.setIsfail(1);
                        currentMusic.setShow(false);
                    } else {
                        mediaPlayer.pause();
                        isPaused = true;
                        currentMusic.setShow(false);
                        currentMusic.setIsfail(0);
                    }
                } else {
                    if (isOtherPaused) {
                        mediaPlayer.start();
                        isPaused = false;
                        currentMusic.setShow(false);
                        currentMusic.setIsfail(1);
                    } else {
                        mediaPlayer.pause();
                        isPaused = true;
                        currentMusic.setShow(false);
                        currentMusic.setIsfail(0);
                    }
                }
                adapter.setSelectedPosition(selectedIndex);
                adapter.notifyDataSetChanged();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * FIRST_PAGE resets to page 1. REFRESH_PAGE and MORE_PAGE first check the network and stop
     * with a toast when it is offline; then REFRESH_PAGE resets to page 1 and MORE_PAGE moves to
     * the next page.
     * The page size is 15.
     */
    private void loadPage(int action) {
        String url;

        switch (action) {
            case FIRST_PAGE:
                pageNumber = 1;
                break;
            case REFRESH_PAGE:
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    if (null != hybRefresh) {
                        hybRefresh.finishRefresh();
                    }
                    showToast(mResources.getString(R.string.no_net_connet));
                    return;
                }
                pageNumber = 1;
                break;
            case MORE_PAGE:
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    showToast(mResources.getString(R.string.no_net_connet));
                    return;
                }
                pageNumber++;
                break;

            default:
                break;
        }
        // Token, page and size travel in the query string, e.g. page 2 adds &page=2&size=15 after
        // the access token.
        url = "https://cloud.audio.example/api/audio/list"
                + "?accesstoken=" + CommonUserUtil.INSTANCE.getAccessToken()
                + "&" + "page=" + pageNumber
                + "&" + "size=" + "15";
        Map<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("page", String.valueOf(pageNumber));
        params.put("size", "15");

        // The callback captures action, so each response is handled as the action that requested
        // it.
        RequestManager.request(MusicInfoFeed.class, mContext, url, "music", new ResponseCallback() {

            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                final MusicInfoFeed feed = (MusicInfoFeed) result;
                // A null feed or empty data returns at once, before updateRefreshState, so nothing
                // on screen changes.
                if (null == feed || ListUtil.isEmpty(feed.data)) {
                    return;
                }
                // The list becomes visible on the first response that carries data.
                if (rvMusic.getVisibility() == View.GONE) {
                    rvMusic.setVisibility(View.VISIBLE);
                }

                updateRefreshState(action);
                // The first load and a refresh replace the list. Load more appends feed.data
                // through the adapter.
                if (action != MORE_PAGE) {
                    musicList.clear();
                    musicList.addAll(feed.data);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.loadMoreComplete();
                    if (!ListUtil.isEmpty(feed.data)) {
                        adapter.addData((Collection) feed.data);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.loadMoreEnd();
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public <T extends BaseFeed> void onEmpty(T result) {
                updateRefreshState(action);
                // Only a first load with an empty adapter shows the error view, whose retry calls
                // loadPage again with the same action; any other empty response ends load more.
                if (action == FIRST_PAGE && ListUtil.isEmpty(adapter.getData())) {
                    hybRefresh.showError(view -> {
                        loadPage(action);
                    });
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(VolleyError error) {
                updateRefreshState(action);
                // Handled the same way as onEmpty: the error view with retry for an empty first
                // load, otherwise load more ends.
                if (action == FIRST_PAGE && ListUtil.isEmpty(adapter.getData())) {
                    hybRefresh.showError(view -> {
                        loadPage(action);
                    });
                } else {
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    /**
     * Stops the indicator belonging to the action: the refresh spinner for REFRESH_PAGE, the
     * load-more state for MORE_PAGE; FIRST_PAGE has none. The null check covers the view field
     * cleared by unbind.
     */
    private void updateRefreshState(int action) {
        if (null == hybRefresh) {
            return;
        }
        switch (action) {
            case REFRESH_PAGE:
                hybRefresh.finishRefresh();
                break;
            case MORE_PAGE:
                adapter.loadMoreComplete();
                break;
            default:
                break;
        }
    }

    /**
     * Back stops and releases the player before finishing; the local music entry opens
     * LocalMusicActivity and leaves the player to onStop, which releases it once this activity is
     * hidden.
     */
    @OnClick({R.id.tv_back, R.id.layout_local_music})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_back:
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                finish();
                break;
            case R.id.layout_local_music:
                intent.setClass(this, LocalMusicActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(true);
            isPaused = true;
            isOtherPaused = true;
        }
    }

    @Override
    protected void onStop() {
        // Releasing here stops playback whenever the activity is no longer visible; onResume
        // builds a new player on return.
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        super.onEventComming(event);
        // A FINISH_MUSICLIBRARY event closes the screen; other event types get only the base
        // handling.
        switch (event.getEventType()) {
            case "FINISH_MUSICLIBRARY":
                finish();
                break;


        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from Aria so no download callback reaches this finished activity, then
        // releases the player if onStop has not already done so.
        super.onDestroy();
        Aria.download(this).unRegister();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

}
