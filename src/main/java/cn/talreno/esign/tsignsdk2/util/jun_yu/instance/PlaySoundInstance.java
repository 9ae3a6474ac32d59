package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.widget.Toast;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BaseModuleInterface;

import java.util.HashMap;

/**
 * A singleton that plays short cue sounds through a SoundPool and a looping tick through a
 * MediaPlayer. getInstance(Context) creates it, Init loads the nine cues and the tick, and Release
 * frees both players. Cues are played by index, and the last stream id started for each index is
 * remembered, so pause and stop act on that stream. Until all cues report loaded, playback shows a
 * toast and returns 0.
 */
public class PlaySoundInstance implements BaseModuleInterface {
	/**
	 * TICK is not a key in the pool map, which holds only indexes 0 to 8 from Init. The tick plays
	 * through the MediaPlayer methods instead.
	 */
	public static final int TICK = -1;
	
	public static final int SUCCESS = 0;
	public static final int FAIL = 1;
	public static final int CHECK = 2;
	
	public static final int ANEAR = 3;
	public static final int FRONT = 4;
	public static final int MOUTH = 5;
	public static final int EYE = 6;
	public static final int UP = 7;
	public static final int SHAKE = 8;
	
	public static final int SHUTTER = 9; //拍照声音
	
	
    private static PlaySoundInstance  mInstance = null; /* 全局单例句柄 */
    private boolean            mInit = false;
	private Context mContext = null;
    
	private HashMap<Integer, Integer> mSoundPoolMap = null;
	private HashMap<Integer, Integer> mStreamMap = new HashMap<Integer, Integer>();
	private SoundPool mSoundPool = null;

	private MediaPlayer mMediaPlayer;
	private boolean isLoaded = false;
	/**
	 * Returns null until getInstance(Context) has been called.
	 */
	public static PlaySoundInstance getInstance() {
		return mInstance;
	}
    
    private PlaySoundInstance(Context context) {
        this.mContext = context;
    }
    
	/* 获得句柄 */
    public static PlaySoundInstance getInstance( Context context ) {
        // Only the context passed on the first call is kept; contexts from later calls are
        // ignored.
        if ( mInstance == null ) {
            synchronized (PlaySoundInstance.class) {
                if ( mInstance == null ) {
                	mInstance = new PlaySoundInstance(context);
                }
            }
        }
        
        return mInstance;
    }
	
    @Override
    public boolean Init() {
    	// At most two pool sounds play at once. Array position is the play index: succeed is 0
    	// (SUCCESS) and shake is 8 (SHAKE).
    	initSoundPool(2, new int[]{R.raw.succeed, R.raw.failed,R.raw.check, R.raw.anear,R.raw.front, R.raw.mouth, R.raw.eye,R.raw.up, R.raw.shake});
    	initMediaPlayerSound(R.raw.tick,true);
    	mInit = true;
        return true;
    }

    @Override
    public boolean IsInit() {
        return mInit;
    }

    @Override
    public boolean Release() {
    	// Players are freed only if Init ran, but the flag is cleared either way.
    	if(IsInit()){
    		releaseMediaPlay();
    		releaseSoundPool();
    	}
        mInit = false;
        return true;
    }

    @Override
    public String getLastError() {
        return null;
    }

    public boolean initMediaPlayerSound(int resource,boolean bLoop){
        // Each call replaces the player reference. Looping keeps the tick repeating until it is
        // paused or stopped.
        mMediaPlayer = MediaPlayer.create(mContext, resource);
        mMediaPlayer.setLooping(bLoop);
        return true;
    }
    
    public boolean startMediaPlay(){
    	// The isPlaying guard keeps repeated calls from restarting a tick that is already running.
    	if(mMediaPlayer != null && !mMediaPlayer.isPlaying()){
    		mMediaPlayer.start();
    	}
        return true;
    }
    
    public boolean pauseMediaPlay(){
    	if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
    		mMediaPlayer.pause();
    	}
        return true;
    }
    
    public boolean IsMediaPlaying(){
    	if(mMediaPlayer != null){
    		return mMediaPlayer.isPlaying();
    	}
    	return false;
    }
    
    public boolean stopMediaPlay(){
    	if(mMediaPlayer != null){
    		mMediaPlayer.stop();
    	}
    	return true;
    }

    public boolean releaseMediaPlay(){
    	if(mMediaPlayer != null){
    		mMediaPlayer.release();
    		mMediaPlayer = null;
    	}
        return true;
    }
    
    // 获取音频叠加
    @SuppressLint({ "NewApi", "UseSparseArrays" })
	public boolean initSoundPool(int iMusicCnt,final int[] resIds) {
    	// The pool is built once and reused across calls, while the index-to-sample map is rebuilt
    	// from the ids that each load returns.
    	if(mSoundPool == null){
			mSoundPool = new SoundPool(iMusicCnt, AudioManager.STREAM_MUSIC, 0);
    	}
		
		mSoundPoolMap = new HashMap<Integer, Integer>();
		if(resIds != null){
			for (int i = 0; i < resIds.length; i++) {
				mSoundPoolMap.put(i, mSoundPool.load(mContext, resIds[i], 1));
			}
		}

		// The sample whose id equals the number of resources, 9 here, is treated as the last load.
		// This assumes ids start at 1 and rise in load order.
		mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				if ((sampleId == resIds.length) && (status == 0))
					isLoaded = true;
			}
		});
		return true;
	}

	// Get the current volume SDK
	public float setSoundPoolVolume(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Returns a 0 to 1 ratio of the current music volume. For example, 7 of a maximum 15 gives
		// about 0.47.
		return (float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	// play audio SDK
	public int playSoundPoolById(int index,int loop) {
		if (!isLoaded) {
			Toast.makeText(mContext, "正在加载声音文件，请稍后...", Toast.LENGTH_SHORT).show();
			return 0;
		}
		if (mSoundPool != null) {
			// Plays at full left and right volume, priority 1 and normal rate. A loop of 0 plays
			// once and -1 repeats. The new stream id overwrites any earlier one stored for this
			// index.
			int streamId = mSoundPool.play(mSoundPoolMap.get(index), 1.0F, 1.0F, 1, loop, 1.0F);
			mStreamMap.put(index, streamId);
			return streamId;
		} else{
			return 0;
		}
	}
	
	public boolean pauseSoundPoolById(int index){
    	Integer streamId = mStreamMap.get(index);
    	if(mSoundPool != null && streamId != null){
    		mSoundPool.pause(streamId);
    	}
    	return true;
	}
	
	public boolean stopSoundPoolById(int index){
    	Integer streamId = mStreamMap.get(index);
    	if(mSoundPool != null && streamId != null){
    		mSoundPool.stop(streamId);
    	}
    	return true;
	}
	
    public boolean releaseSoundPool(){
    	if(mSoundPool != null){
    		mSoundPool.release();
    		mSoundPool = null;
    		// The stream ids are cleared with the pool, so later pause and stop calls find nothing
    		// to act on.
    		mStreamMap.clear();
    	}
        return true;
    }
}
