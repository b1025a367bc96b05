/*
 * Lists audio found on the device and lets the user pick one track. initView builds an adapter
 * over musicList; half a second later, a worker thread refills that list from TCMusicManager and
 * posts back through the main-thread handler to show either the list or the empty layout. Tapping
 * a row's use button saves the track details to the MusicInfo preferences, posts
 * FINISH_MUSICLIBRARY on the default EventBus and closes the screen, which leaves the choice in
 * those preferences.
 */
package cn.velrenex.ui.activity.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.videoediter.bgm.utils.TCMusicManager;
import com.tencent.liteav.demo.videoediter.common.utils.TCBGMInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐界面
 */
public class LocalMusicActivity extends BaseAppCompatActivity {

    @Bind(R.id.rv_local_music)
    RecyclerView rvLocalMusic;
    @Bind(R.id.layout_empty)
    RelativeLayout layoutEmpty;
    /**
     * Created in initView on the main thread, so any work posted to it runs there.
     */
    private Handler handler;
    private MusicAdapter adapter;
    /**
     * This is the same list instance the adapter displays; loadMusicList refills it in place
     * rather than replacing it.
     */
    private ArrayList<TCBGMInfo> musicList;

    /**
     * 音乐点击
     */
    public interface OnMusicSelectedListener {
        void onSelected(TCBGMInfo musicInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_music;
    }

    @Override
    protected void initView() {
        musicList = new ArrayList<>();
        rvLocalMusic.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MusicAdapter(R.layout.item_local_music, musicList);
        rvLocalMusic.setAdapter(adapter);

        // Child clicks come only from tv_use, the one view convert registers, and position indexes
        // musicList directly.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TCBGMInfo info = musicList.get(position);
                //获取音乐的相关信息
                String singerName = info.getSingerName();
                String songName = info.getSongName();
                String formatDuration = info.getFormatDuration();
                String path = info.getPath();
                long duration = info.getDuration();

                // Each field is stored under a fixed key, so a later pick overwrites all five
                // values.
                SharedPreferences sp = getSharedPreferences("MusicInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("SINGERNAME", singerName);//歌手
                editor.putString("SONGNAME", songName);//歌名
                editor.putString("FORMATDURATION", formatDuration);//持续时间
                editor.putString("PATH", path);//本地路径
                editor.putLong("DURATION", duration);//音乐时间
                // commit writes synchronously, so the values are stored before the event below
                // goes out.
                editor.commit();// 提交
                EventBus.getDefault().post(new HaoEvent("FINISH_MUSICLIBRARY"));
                finish();
            }
        });

        // Loading is deferred by 500 ms. The handler built here is also the one the worker thread
        // posts its results to.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMusicList();
            }
        }, 500);
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    private void loadMusicList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The list is cleared and refilled off the main thread; the adapter is only told
                // of the change in the posted block below.
                musicList.clear();
                musicList.addAll(TCMusicManager.getInstance(context).getAllMusic());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A device with no music shows layoutEmpty instead of the list.
                        if (musicList != null && musicList.size() > 0) {
                            //有歌曲
                            rvLocalMusic.setVisibility(View.VISIBLE);
                            layoutEmpty.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                            rvLocalMusic.setAdapter(adapter);
                        } else {
                            //无数据
                            rvLocalMusic.setVisibility(View.GONE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected View getContentView() {
        return null;
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
       // Closes without saving, so no choice is written and no event is posted.
       this.finish();
    }

    /**
     * Binds one row per TCBGMInfo, showing the song name and formatted duration.
     */
    private class MusicAdapter extends BaseQuickAdapter<TCBGMInfo,BaseViewHolder> {
        public MusicAdapter(int layoutResId, @Nullable List<TCBGMInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TCBGMInfo item) {
            helper.setText(R.id.tv_song_name, item.getSongName());
            helper.setText(R.id.tv_song_duration, String.valueOf(item.getFormatDuration()));
            // Registers tv_use so its taps reach the OnItemChildClickListener set in initView.
            helper.addOnClickListener(R.id.tv_use);
        }
    }
}
