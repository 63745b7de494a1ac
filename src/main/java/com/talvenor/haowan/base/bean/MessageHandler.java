/*
 * Runs on the looper it is built with (TaskManager passes the main looper). It routes each message
 * that carries a Task to the TaskManager result handler chosen by msg.what, which
 * TaskManager.sendMessage sets to the task id. Ids other than the four listed go to the shared
 * data-callback path.
 */
package com.talvenor.haowan.base.bean;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talvenor.haowan.base.log.Logger;

class MessageHandler extends Handler{

    /**
     * Owner of the package-private handle* methods that turn a finished task into a listener call.
     */
    final TaskManager taskManager;

    MessageHandler(TaskManager taskManager, Looper looper) {
        super(looper);
        this.taskManager = taskManager;
    }

    @Override
    public void handleMessage(Message msg) {
        long start = System.currentTimeMillis();

        // A message without a Task payload skips dispatch but is still timed and logged.
        if (msg != null && msg.obj != null && msg.obj instanceof Task) {
            switch (msg.what) {
                // 本地路径图片
                case 1002151:
                    taskManager.handleLocalBitmap((Task) msg.obj);
                    break;

                // 文件数据保存
                case 1002002:
                    taskManager.handleFilePathCompress((Task) msg.obj);
                    break;

                // 压缩图片
                case 1002154:
                    taskManager.handleCompressedBitmap((Task) msg.obj);
                    break;

                // URL图片
                case 1002152:
                    taskManager.handleUrlBitmap((Task) msg.obj);
                    break;

                // Ids such as 1002001 and 1002153 land here. When this handler belongs to the
                // singleton, getInstance() yields the same manager held in taskManager.
                default:
                    TaskManager.getInstance().handleCallback((Task) msg.obj);
                    break;
            }
        }

        
        Logger.info(" handleMessage 总共消耗时间为："
                + (System.currentTimeMillis() - start));
    }

}
