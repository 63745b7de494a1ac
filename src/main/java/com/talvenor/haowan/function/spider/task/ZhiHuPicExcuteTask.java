/*
 * Downloads the pictures of one page into a folder named after its title. execute reads Url, Path
 * and Count, builds a ZhiHuPicture from the address, trims its picture list to Count entries and
 * prints a summary. downloadPictures then resolves the title folder with resolveInside, which
 * keeps it under the save path, and writes each picture as a numbered jpg. The success message is
 * printed only when downloadPictures reports that every picture was saved. Exceptions are printed,
 * and execute returns null.
 */
package com.talvenor.haowan.function.spider.task;

import android.text.TextUtils;

import com.talvenor.haowan.base.config.AppConfig;
import com.talvenor.haowan.base.bean.ExcuteTask;
import com.talvenor.haowan.base.util.FileUtil;
import com.talvenor.haowan.function.spider.bean.ZhiHuPicture;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

public class ZhiHuPicExcuteTask extends ExcuteTask{
    private static File resolveInside(String base, String child) throws IOException
    {
        // Both paths are made canonical so that .. segments and symlinks are resolved before the
        // comparison.
        File baseDir = new File(base).getCanonicalFile();
        File target = new File(baseDir, child).getCanonicalFile();
        String basePath = baseDir.getPath();
        String targetPath = target.getPath();
        // The trailing separator stops a sibling such as /sd/pics2 from passing as inside
        // /sd/pics. A child of . resolves to the base itself and is accepted.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix))
        {
            throw new IOException("Folder is outside the save path: " + child);
        }
        return target;
    }

    private boolean downloadPictures(ZhiHuPicture zhiHuPicture, String path) throws IOException
    {

        String folderName = resolveInside(path, zhiHuPicture.getTitle()).getPath();
        new File(folderName).mkdirs();

        // count rises only after a success, so file names stay consecutive: if picture 2 fails,
        // the next one is saved as 图片2.jpg.
        int count = 1;
        boolean allSaved = true;

        for (String picUrl : zhiHuPicture.getPicUrls())
        {
            // A malformed address throws here, outside the per-picture try, and stops the whole
            // download.
            URL url = new URL(picUrl);

            // Every picture is named .jpg whatever its actual format.
            String fileName = folderName + "/" + "图片" + count + ".jpg";

            // A picture that fails is reported and skipped; the rest are still downloaded.
            try (DataInputStream dataInputStream = new DataInputStream(url.openStream());
                 FileOutputStream fileOutputStream = new FileOutputStream(new File(fileName)))
            {
                byte[] buffer = new byte[1024];
                int length;

                System.out.println("正在下载......第 " + count + "张图片......请稍后");
                while ((length = dataInputStream.read(buffer)) > 0)
                {
                    fileOutputStream.write(buffer, 0, length);
                }
            }
            catch (IOException e)
            {
                System.out.println("第 " + count + "张图片下载失败：" + e);
                new File(fileName).delete();
                allSaved = false;
                continue;
            }

            System.out.println("第 " + count + "张图片下载完毕......");
            count++;
        }
        return allSaved;
    }

    @Override
    public ExcuteTask execute() {
        if (params == null || params.get("Url") == null
                ||params.get("Path") == null
                || params.get("Count") == null){
            return null;
        }

        String address = params.get("Url").toString();
        if (TextUtils.isEmpty(address)){
            return null;
        }

        // A Count that is not an integer throws NumberFormatException here, before any try.
        int count = Integer.valueOf(params.get("Count").toString());

        ZhiHuPicture zhiHuPicture = new ZhiHuPicture(address);
        ArrayList<String> picUrls = zhiHuPicture.getPicUrls();
        // Out-of-range counts mean all pictures. With 10 URLs, Count 3 keeps the first 3 by
        // clearing indices 3 to 9, while Count 0 or 15 becomes 10 and the clear removes nothing.
        if (count <= 0 || count > picUrls.size())
            count = picUrls.size();
        picUrls.subList(count, picUrls.size()).clear();

        String savePath = params.get("Path").toString();
        if (TextUtils.isEmpty(savePath)){
            savePath = AppConfig.DEFAULT_PATH;
        }
        FileUtil.createDir(savePath);

        System.out.println("");
        System.out.println("标题：" + zhiHuPicture.getTitle());
        System.out.println("");
        for (String url : picUrls)
        {
            System.out.println(url);
        }
        System.out.println("");
        System.out.println("即将开始下载图片到" + savePath + zhiHuPicture.getTitle());
        System.out.println("");
        System.out.println("开始下载................");
        System.out.println("");

        try {
            if (downloadPictures(zhiHuPicture, savePath)) {
                System.out.println("");
                System.out.println("图片下载完毕，请到" + savePath + zhiHuPicture.getTitle() + "里去看看吧！！！");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
}
