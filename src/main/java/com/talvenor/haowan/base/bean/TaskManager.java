/*
 * Runs background work for the app through a queue of tasks served by a fixed pool of five
 * threads, each executing this singleton's run loop. addTask enqueues and wakes idle workers,
 * which poll and dispatch by task id to URL or local image loading, image compression, file
 * download and save, or a JSON request. Results are posted with sendMessage to MessageHandler on
 * the main looper, which calls a handle* method that looks up a callback in uniqueListeners (keyed
 * by FID or unique id) or taskIdListeners (keyed by task id), invokes it and removes the entry.
 * Workers do nothing until start or startWorkers is called, and shutdown ends them and drops all
 * listeners.
 */
package com.talvenor.haowan.base.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.talvenor.haowan.acitivty.AppInitializer;
import com.talvenor.haowan.base.log.Logger;
import com.talvenor.haowan.base.util.FileUtil;
import com.talvenor.haowan.base.util.ImageUtil;
import com.talvenor.haowan.base.util.NameUtil;
import com.talvenor.haowan.base.http.async.AsyncImageLoader;
import com.talvenor.haowan.base.http.volley.RequestQueue;
import com.talvenor.haowan.base.http.volley.toolbox.JsonStringRequest;
import com.talvenor.haowan.base.http.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskManager implements Runnable {

	// 工作者线程池
	private static ExecutorService threadPool = Executors.newFixedThreadPool(5);

	// 所要执行的任务对象列表
	private static ConcurrentLinkedQueue<Task> taskQueue = new ConcurrentLinkedQueue<Task>();

	// 保证回调唯一的监听 Key是fileID或UniqueID
	private static ConcurrentHashMap<String, Object> uniqueListeners = new ConcurrentHashMap<String, Object>();

	// 保证只回调一次的监听 key是TaskID
	private static ConcurrentHashMap<String, Object> taskIdListeners = new ConcurrentHashMap<String, Object>();

	/**
	 * Built from the application context when the class loads; requestJsonData adds to it and
	 * shutdown stops it.
	 */
	private static RequestQueue requestQueue = Volley.newRequestQueue(AppInitializer.getContext());

	/**
	 * Shared by getImgByUrl and fetchFilePath for asynchronous downloads.
	 */
	private static AsyncImageLoader asyncImageLoader = new AsyncImageLoader();

	/**
	 * Assigned once, inside the synchronized block of getInstance.
	 */
	private static TaskManager instance = null;

	/**
	 * Bound to the main looper, so every callback fired through sendMessage runs on the main
	 * thread whatever worker produced the result.
	 */
	private Handler handler;

	/**
	 * Read by every worker on each loop pass; shutdown sets it false, and volatile makes that
	 * change visible to the pool threads.
	 */
	public volatile boolean running;

	
	/**
	 * Creates the single instance lazily on first call. The scheduling methods,
	 * getInstance().sendMessage and MessageHandler's default branch all use this one instance.
	 */
	public static TaskManager getInstance() {
		// The outer check skips locking once the instance exists; the inner check stops two
		// threads that both saw null from building two managers.
		if (instance == null) {
			synchronized (TaskManager.class) {
				if (instance == null) {
					instance = new TaskManager();
				}
			}
		}
		Logger.info("public static TaskManager getInstance() {："
				+ "当前的线程Id为：" + Thread.currentThread().getId());
		return instance;
	}

	private TaskManager() {

		// Set before any worker can run this object, so run() enters its loop.
		running = true;

		// Uses the main looper explicitly, so the handler does not depend on the thread that first
		// calls getInstance.
		handler = new MessageHandler(TaskManager.this, Looper.getMainLooper());
		
		Logger.info("private TaskManager() { 当前的线程Id为："
				+ Thread.currentThread().getId());
	}

	/**
	 * Both switches run for every task, but their ids do not overlap, so at most one branch acts.
	 * An unknown id does nothing and sends no message, so no callback fires for it.
	 */
	private void dispatchTask(Task task) {
		dispatchImageTask(task);
		dispatchFileTask(task);
	}

	private void dispatchImageTask(Task task) {
		switch (task.getTaskId()) {
		// 按URL获取图片
		case 1002152:
			Logger.info("doAutctionTask  TASK_JNI_GET_USER_URL_BITMAP ");
			getImgByUrl(task);
			break;

		// 按本地路径获取图片
		case 1002151:
			Logger.info("doAutctionTask  TASK_JNI_GET_USER_URL_BITMAP ");
			getImgByPath(task);
			break;
			
		// 压缩图片数据
		case 1002154:
            Logger.info("doAutctionTask  TASK_JNI_GET_USER_URL_BITMAP_COMPRESS ");
            compressImageData(task);
            break;

		default:
			break;
		}
	}

	/**
	 * A message sent for 1002001 or 1002153 has no case of its own in MessageHandler and ends in
	 * handleCallback.
	 */
	private void dispatchFileTask(Task task) {
		switch (task.getTaskId()) {

		// 下载文件
		case 1002001:
			fetchFilePath(task);
			break;

		// 保存文件数据
		case 1002002:
			getFilePathCompress(task);
			break;

		// 请求JSON数据
		case 1002153:
			requestJsonData(task);
			break;

		default:
			break;
		}
	}

	/**
	 * msg.what carries the task id so MessageHandler can pick the matching handle* method; a null
	 * task is only logged and nothing is posted.
	 */
	final void sendMessage(Task task) {
		if (task != null) {
			Message msg = Message.obtain();
			msg.what = task.getTaskId();
			msg.obj = task;
			handler.sendMessage(msg);
		} else {
			Logger.warning("private void sendMessage(Task task) {  task 为空了，发送失败");
		}
	}

	/**
	 * Needs all four params. If any is missing it returns early, leaving the listener registered.
	 * On success the callback receives RealFid, not the FID key it was stored under, and then the
	 * entry is removed and the params are cleared so the task no longer holds the bitmap.
	 */
	final void handleLocalBitmap(Task task) {
		if (task == null || task.getParams() == null
				|| task.getParams().get("FID") == null
				|| task.getParams().get("RealFid") == null
				|| task.getParams().get("Bitmap") == null
				|| task.getParams().get("ImageType") == null) {
			Logger.error("private void doHandleImgByPath(Task task) {   传入的参数有误");
			return;
		}

		String fid = task.getParams().get("FID").toString();
		String realFid = task.getParams().get("RealFid").toString();
		Bitmap bitmap = (Bitmap) task.getParams().get("Bitmap");
		int imageType = Integer.parseInt(task.getParams().get("ImageType")
				.toString());

		if (uniqueListeners.containsKey(fid)
				&& uniqueListeners.get(fid) instanceof LocalBitmapCallback) {
			LocalBitmapCallback callback = (LocalBitmapCallback) uniqueListeners
					.get(fid);
			callback.onBitmap(realFid, imageType, bitmap);
		}
		uniqueListeners.remove(fid);
		task.getParams().clear();
	}

	/**
	 * A null Bitmap is common here, because BitmapFactory.decodeFile returns null for an
	 * unreadable file. In that case the listener is removed without being called, so the requester
	 * is never notified.
	 */
	final void handleUrlBitmap(Task task) {
		if (task == null || task.getParams() == null
				|| task.getParams().get("FID") == null) {
			Logger.error("private void doHandleImgByPath(Task task) {   传入的参数有误");
			return;
		}

		String fid = task.getParams().get("FID").toString();

		if (task.getParams().get("Bitmap") == null
				|| task.getParams().get("ImageType") == null) {
			uniqueListeners.remove(fid);
			task.getParams().clear();
			return;
		} else {
			Bitmap bitmap = (Bitmap) task.getParams().get("Bitmap");
			int imageType = Integer.parseInt(task.getParams().get("ImageType")
					.toString());

			if (uniqueListeners.containsKey(fid)
					&& uniqueListeners.get(fid) instanceof UrlBitmapCallback) {
				UrlBitmapCallback callback = (UrlBitmapCallback) uniqueListeners
						.get(fid);
				callback.onBitmap(fid, imageType, bitmap);
				Logger.info("private void doHandleImgByUrl(Task task) { 已经回调数据");
			}

			uniqueListeners.remove(fid);
			task.getParams().clear();
		}

	}

	/**
	 * Same flow as handleUrlBitmap. compressImageData reaches here without a Bitmap when its
	 * target file could not be produced, and the listener is then dropped uncalled.
	 */
	final void handleCompressedBitmap(Task task) {
		if (task == null || task.getParams() == null
				|| task.getParams().get("FID") == null) {
			Logger.error("private void doHandleImgByPath(Task task) {   传入的参数有误");
			return;
		}

		String fid = task.getParams().get("FID").toString();

		if (task.getParams().get("Bitmap") == null
				|| task.getParams().get("ImageType") == null) {
			uniqueListeners.remove(fid);
			task.getParams().clear();
			return;
		} else {
			Bitmap bitmap = (Bitmap) task.getParams().get("Bitmap");
			int imageType = Integer.parseInt(task.getParams().get("ImageType")
					.toString());

			if (uniqueListeners.containsKey(fid)
					&& uniqueListeners.get(fid) instanceof UrlBitmapCallback) {
				UrlBitmapCallback callback = (UrlBitmapCallback) uniqueListeners
						.get(fid);
				callback.onBitmap(fid, imageType, bitmap);

			}
			uniqueListeners.remove(fid);
			task.getParams().clear();
		}

	}

	/**
	 * Needs FID, FilePath and Tips. With any of them missing it returns and the listener stays
	 * registered. The status passed on comes from task.getStatus().
	 */
	final void handleFilePathCompress(Task task) {
		if (task == null || task.getParams() == null
				|| task.getParams().get("FID") == null
				|| task.getParams().get("FilePath") == null
				|| task.getParams().get("Tips") == null) {
			Logger.error("private void doHandleFilePathByUrlCompress(Task task) {    else  传入的参数有误");
			return;
		} else {
			Logger.info("private void doHandleFilePathByUrlCompress(Task task) {    if");

			Map<String, Object> map = task.getParams();
			String fid = map.get("FID").toString();
			String filePath = map.get("FilePath").toString();
			String tips = map.get("Tips").toString();
			int status = task.getStatus();

			if (uniqueListeners.containsKey(fid)
					&& uniqueListeners.get(fid) instanceof FilePathCallback) {

				FilePathCallback callback = (FilePathCallback) uniqueListeners
						.get(fid);
				callback.onFilePath(status, filePath, tips);
			}
			uniqueListeners.remove(fid);
			map.clear();
		}

	}

	/**
	 * The unique-id listener wins over the task-id listener. After a successful call both entries
	 * are removed, so a callback added by addTaskWithCallback fires at most once. Both removes
	 * follow onData, so if the cast to DataCallback fails (for example, a bitmap callback stored
	 * under the same key) or onData throws, the exception is logged and both entries stay.
	 */
	final void handleCallback(Task task) {
		long start = System.currentTimeMillis();
		Logger.info("已经进入了private void doCommonHandler(Message msg) {");

		if (uniqueListeners.containsKey(String.valueOf(task.getUniqueId()))) {
			try {
				DataCallback callback = (DataCallback) uniqueListeners
						.get(String.valueOf(task.getUniqueId()));
				callback.onData(task.getStatus(), task.getJson(),
						task.getUniqueId());
				uniqueListeners.remove(String.valueOf(task.getUniqueId()));
				taskIdListeners.remove(String.valueOf(task.getTaskId()));

				Logger.info("TaskManager========doCommonHandler=====回调成功===="
						+ "task.getTaskID()" + task.getTaskId() + "==TaskId为："
						+ task.getTaskId() + "====Status为：" + task.getStatus()
						+ "====Uniquid为：" + task.getUniqueId() + "====Json为："
						+ task.getJson());
			} catch (Exception e) {
				Logger.warning("TaskManager========doCommonHandler=====if (uniqueListenerList.containsKey(String.valueOf(task.getUniqueID()))) {"
						+ e.toString());
				e.printStackTrace();
			}

		} else if (taskIdListeners.containsKey(String.valueOf(task.getTaskId()))) {
			try {
				DataCallback callback = (DataCallback) taskIdListeners
						.get(String.valueOf(task.getTaskId()));
				callback.onData(task.getStatus(), task.getJson(),
						task.getUniqueId());

				taskIdListeners.remove(String.valueOf(task.getTaskId()));
				uniqueListeners.remove(String.valueOf(task.getUniqueId()));
				Logger.info("TaskManager========doCommonHandler=====回调成功===="
						+ "task.getTaskID()" + task.getTaskId() + "==TaskId为："
						+ task.getTaskId() + "====Status为：" + task.getStatus()
						+ "====Uniquid为：" + task.getUniqueId() + "====Json为："
						+ task.getJson());
			} catch (Exception e) {
				Logger.warning("TaskManager========doCommonHandler=====} else if (uniqueListenerList.containsKey(String.valueOf(task.getTaskID()))) {"
						+ e.toString());
				e.printStackTrace();
			}

		} else {
			Logger.info("TaskManager========doCommonHandler=====已经移除了回调监听");

		}
		Logger.info("执行回调doCommonHandler " + "耗时：" + (System.currentTimeMillis() - start));

	}

	/**
	 * Only task and params are checked. A missing ImageUrl, FID or ImageType throws
	 * NullPointerException, which run() catches and logs, and no message is sent.
	 */
	private void getImgByUrl(Task task) {
		Logger.info("doGetImgByUrl 当前的线程Id为："
				+ Thread.currentThread().getId());
		Logger.info("private void doGetImgByUrl(final Task task, final Message msg) {");
		if (task == null || task.getParams() == null) {
			Logger.error(" private void doGetImgByUrl(Task urlTask) { 传入的参数不正确");
			return;
		}

		String imageUrl = task.getParams().get("ImageUrl").toString();
		String imgPath = FileUtil.getFilePath(task.getParams().get("FID")
				.toString(), Integer.valueOf(task.getParams().get("ImageType")
				.toString()));

		// A cached file for this FID and type is decoded and returned at once; the decoded bitmap
		// may be null, which handleUrlBitmap treats as a failure.
		if (FileUtil.exists(imgPath)) {

			Bitmap bitmap = BitmapFactory.decodeFile(imgPath);

			task.getParams().put("Bitmap", bitmap);
			getInstance().sendMessage(task);
		}

		else {

			// Passed with the main looper and the task to the listener, which owns the rest of
			// this request.
			String imageTypeFilter[] = { "application/octet-stream",
					"image/jpeg", "image/png", "image/gif" };
			asyncImageLoader.load(imageUrl, new ImageDownloadListener(this,
					imageTypeFilter, Looper.getMainLooper(), task));

		}

	}

	/**
	 * Any message sent from here has id 1002154 and is handled by handleCompressedBitmap. On
	 * invalid params, or when the target still does not exist after compression, the final
	 * sendMessage carries no Bitmap, so the listener is removed uncalled.
	 */
	private void compressImageData(Task task) {
       
        if (task == null || task.getParams() == null
                || task.getParams().get("FID") == null 
                || task.getParams().get("ImageType") == null
                || task.getParams().get("Data") == null
                || !(task.getParams().get("Data") instanceof byte[])) {
            Logger.error("private void doGetFilePath(final Task task) {    传入的参数有误");
        } else {
            String fid = task.getParams().get("FID").toString();
            int type = Integer.valueOf(task.getParams().get("ImageType").toString());
            byte[] rawData = (byte[])task.getParams().get("Data");
            
            String targetPath = FileUtil.getFilePath(fid, type);

            if (FileUtil.exists(targetPath)) {
                Bitmap bitmap = BitmapFactory.decodeFile(targetPath);
                task.getParams().put("Bitmap", bitmap);
                sendMessage(task);
                return;
            }
            
            // 原图、电脑、手机、缩略图四种尺寸的路径
            String rawPath = FileUtil.getDirPath(fid);
            String middlePath = FileUtil.getFilePath(fid, 2);
            String miniPath = FileUtil.getFilePath(fid, 1);
            String smallPath = FileUtil.getFilePath(fid, 0);

            long startTime = System.currentTimeMillis();
            FileUtil.saveBytes(rawPath, rawData);
            long end = System.currentTimeMillis();
            Logger.info("原文件适配：" + (end - startTime));
            // The order matters. Raw bytes go to the directory path first, since the 960 and 320
            // versions read from it, and the 640 version reads middlePath, so it must follow that
            // save. For example, ImageType 1 makes targetPath equal to miniPath, so the re-check
            // below succeeds once the 640 image is saved.
            FileUtil.saveBitmap(
                    middlePath,
                    ImageUtil.compressImage(rawPath, 960, 960, null, 1));
            long mid = System.currentTimeMillis();
            Logger.info("电脑适配：" + (mid - end));
            FileUtil.saveBitmap(
                    miniPath,
                    ImageUtil.compressImage(middlePath, 640, 640, null, 0));
            long mini = System.currentTimeMillis();
            Logger.info("手机适配：" + (mini - mid));
            FileUtil.saveBitmap(
                    smallPath,
                    ImageUtil.compressThumbnail(rawPath, 320, 320, false, null));
            Logger.info("缩略图适配：" + (System.currentTimeMillis() - mini));

            if (FileUtil.exists(targetPath)) {
                Bitmap bitmap = BitmapFactory.decodeFile(targetPath);

                task.getParams().put("Bitmap", bitmap);
                sendMessage(task);
                return;
            }
        }
        
        sendMessage(task);
    }
	
	/**
	 * Invalid params still send the task, and handleLocalBitmap then rejects it with the listener
	 * kept. The file decoded is the cached one at FileUtil.getFilePath(realFid, imageType), with
	 * realFid taken from ImagePath, not ImagePath itself.
	 */
	private void getImgByPath(Task task) {
		Logger.info(" private void doGetImgByPath(Task pathTask)");
		if (task == null || task.getParams() == null
				|| task.getParams().get("ImagePath") == null
				|| task.getParams().get("FID") == null
				|| task.getParams().get("ImageType") == null) {
			Logger.error(" private void doGetImgByPath(Task pathTask) { 传入的参数不正确");
			sendMessage(task);
			return;
		}

		Map<String, Object> map = task.getParams();
		String filePath = map.get("ImagePath").toString();
		String fid = map.get("FID").toString();
		int imageType = Integer.parseInt(map.get("ImageType").toString());

		if (!FileUtil.exists(filePath)) {

			Logger.info("private void doGetImgByPath(Task pathTask) {  本地文件不存在");
			// No message is sent on this path, so the listener under fid is dropped without any
			// call.
			uniqueListeners.remove(fid);

		} else {

			String realFid = NameUtil.getFidFromPath(filePath);
			String fileName = FileUtil.getFilePath(realFid, imageType);
			Bitmap bitmap = BitmapFactory.decodeFile(fileName);

			map.put("RealFid", realFid);
			map.put("Bitmap", bitmap);
			sendMessage(task);
		}

	}


	/**
	 * The download target is the FID's directory path. Invalid params send the task back
	 * unchanged, and it ends in handleCallback.
	 */
	private void fetchFilePath(Task task) {
		Logger.info("private void doGetFilePath(Task task) {");

		if (task == null || task.getParams() == null
				|| task.getParams().get("FID") == null
				|| task.getParams().get("Url") == null) {
			Logger.error("private void doGetFilePath(final Task task) {    传入的参数有误");
			sendMessage(task);
			return;
		}

		String fid = task.getParams().get("FID").toString();
		String url = task.getParams().get("Url").toString();
		String targetPath = FileUtil.getDirPath(fid);
		
		String imageTypeFilter[] = { "application/octet-stream",
				"image/jpeg", "image/png", "image/gif" };
		asyncImageLoader.load(url, new FileDownloadListener(this,
				imageTypeFilter, Looper.getMainLooper(), task, targetPath));

	}

	/**
	 * Always sends a message, even on invalid params. A failed save only sets error code -10004 on
	 * the task, and the result is then handled by handleFilePathCompress.
	 */
	private void getFilePathCompress(Task task) {

		if (task == null || task.getParams() == null
				|| task.getParams().get("FID") == null				
				|| task.getParams().get("Data") == null
				|| !(task.getParams().get("Data") instanceof byte[])) {
		    Logger.info("private void doGetFilePathCompress(Task task) {  传入的参数有误");
		} else {
			byte[] rawData = (byte[])task.getParams().get("Data");
			String filePath = FileUtil.getDirPath(task.getParams().get("FID")
					.toString());

			if (!FileUtil.saveBytes(filePath, rawData)) {
				task.setErrorCode(-10004);
			}
		}

		sendMessage(task);
	}

	/**
	 * A null task returns without any message. Url, From, To and Count must be present and
	 * numeric, or a NullPointerException or NumberFormatException reaches run()'s catch. The
	 * result is reported through the two listeners, which hold this manager and the task.
	 */
	private void requestJsonData(Task task) {

		if (task == null || task.getParams() == null) {
			return;
		}

		Map<String, Object> params = task.getParams();
		String urlStr = params.get("Url").toString();
		int from = Integer.valueOf(params.get("From").toString());
		int to = Integer.valueOf(params.get("To").toString());
		int count = Integer.valueOf(params.get("Count").toString());

		JsonStringRequest jsonRequest = new JsonStringRequest(urlStr, "",
				new JsonResponseListener(this, task),
				new JsonErrorListener(this, task));

		requestQueue.add(jsonRequest);

	}

	/**
	 * Every call submits this same Runnable. The pool has five threads, so submissions beyond five
	 * wait in the pool's queue until a worker leaves its loop.
	 */
	public void startWorkers(int num) {
		for (int i = 0; i < num; i++) {
			threadPool.execute(this);
		}
	}

	public void addTask(Task task) {
		if (task != null) {
			// Math.abs(Integer.MIN_VALUE) stays negative, so in that one case the assigned id is
			// still not positive.
			if (task.getUniqueId() <= 0) {
				task.setUniqueId(Math.abs(task.hashCode()));
			}

			taskQueue.offer(task);
			Logger.info("TaskManager添加任务成功 之后allTask.size()=" + taskQueue.size());
			long startTime = System.currentTimeMillis();
			// The task is offered before notifying under the lock that waiting workers check, so a
			// worker about to wait sees a non-empty queue.
			synchronized (taskQueue) {
				taskQueue.notifyAll();
				Logger.info("TaskManager =====>处于唤醒状态");
			}

			Logger.info("TaskManager唤醒线程所消耗的时间为："
					+ (System.currentTimeMillis() - startTime));

		} else {
			Logger.warning("TaskManager====您添加的Task为空，请重新添加");
		}

	}

	/**
	 * The callback goes into both maps. A later task with the same task id replaces this entry in
	 * taskIdListeners, while the unique-id entry stays per task.
	 */
	public void addTaskWithCallback(Task task, DataCallback callback) {

		try {
			if (task != null && callback != null) {
				Logger.info("callback的hashcode为：" + callback.hashCode()
						+ "task的hashcode为：" + task.hashCode());
				if (task.getUniqueId() <= 0) {
					task.setUniqueId(Math.abs(task.hashCode()));
				}

				uniqueListeners.put(String.valueOf(task.getUniqueId()),
						callback);
				taskIdListeners.put(String.valueOf(task.getTaskId()), callback);

				addTask(task);
			} else {
				Logger.warning("Task 或者是 GetDataCallback 为空了,请检查你添加的参数!");
			}
		} catch (Exception e) {
			Logger.error("TaskManager========getData=====" + e.toString());
			e.printStackTrace();
		}

	}

	public void getBitmap(String fid, int imageType, String imageUrl,
			UrlBitmapCallback urlBitmapCallback) {

		if (TextUtils.isEmpty(fid) || TextUtils.isEmpty(imageUrl)
				|| urlBitmapCallback == null) {
		    Logger.warning("TaskManager====getBitmap===添加时fid、imagePath或者是GetUrlBitmapCallback为null");
		    return;
		}

		// Requests are de-duplicated by fid. While one is pending, a second call neither queues a
		// task nor registers its callback, and only the first callback is called. The entry is
		// freed when handleUrlBitmap removes it.
		if (!uniqueListeners.containsKey(fid)) {
			uniqueListeners.put(fid, urlBitmapCallback);

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("FID", fid);
			params.put("ImageType", imageType);
			params.put("ImageUrl", imageUrl);

			addTask(new Task(1002152, params));

		} else {
			Logger.warning("TaskManager====getBitmap===uniqueListenerList列表中已经存在,不需要重复添加");
		}

	}

	public void getFilePath(String url,
			FilePathCallback filePathCallback) {

		if (TextUtils.isEmpty(url) || filePathCallback == null) {
			Logger.warning("TaskManager====getFilePath===添加时fid或者是GetFilePathCallback为null");
			return;
		}

		Logger.info("得到的GetFilePathCallback的hashcode为："
				+ filePathCallback.hashCode());

		String fid = NameUtil.getFidFromUrl(url);

		// There is no de-duplication here. put replaces any callback already stored for the same
		// fid, yet a new task is queued each time.
		uniqueListeners.put(fid, filePathCallback);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("FID", fid);
		params.put("Url", url);

		addTask(new Task(1002001, params));

	}

	/**
	 * 
	 * 开启5个工作者线程
	 * 
	 * */
	public void start() {
		startWorkers(5);
	}

	/**
	 * Idle workers are woken so that they see running=false and end. The pool is static, so after
	 * shutdown a later start() will have its execute calls rejected.
	 */
	public void shutdown() {
		running = false;
		// running is already false, so the workers woken below leave their loop. The listener maps
		// are cleared, so results that arrive later find no callback.
		taskQueue.clear();
		synchronized (taskQueue) {
			taskQueue.notifyAll();
		}
		threadPool.shutdown();
		uniqueListeners.clear();
		taskIdListeners.clear();
		requestQueue.stop();
	}

	/**
	 * poll never blocks; an empty queue makes the worker wait on the queue's monitor. Exceptions
	 * from dispatch are caught, so one failing task does not end the worker.
	 */
	@Override
	public void run() {

		while (running) {

			Logger.info("TaskManager====准备开始执行任务 总任务个数为  allTask.size()="
					+ taskQueue.size());

			Task task = taskQueue.poll();

			Logger.info("TaskManager====从allTask取出了一个任务  allTask.size()="
					+ taskQueue.size());

			if (task != null) {

				try {
					Logger.info("TaskManager任务ID" + task.getTaskId());
					dispatchTask(task);
				} catch (Exception e) {
					Logger.error("TaskManager=====>执行任务发生了异常，信息为：" + e.getMessage());
					e.printStackTrace();
				}

				Logger.info("任务仍在执行,TaskManager线程处于运行状态,当前的线程的ID为："
						+ Thread.currentThread().getId());

			} else {

				Logger.info("任务执行完毕,TaskManager线程处于等待状态,当前的线程的ID为："
						+ Thread.currentThread().getId());

				try {

					synchronized (taskQueue) {
						// Checked under the lock that addTask and shutdown notify with, so a task
						// added or a shutdown made since the poll is not missed. After waking, the
						// loop polls again. An interrupt is logged and the loop continues.
						if (running && taskQueue.isEmpty()) {
							taskQueue.wait();
						}
					}

				}

				catch (InterruptedException e) {
					Logger.error("TaskManager=====>  线程等待时发生了错误，信息为："
							+ e.getMessage());
					e.printStackTrace();
				}

			}

		}
	}
}
