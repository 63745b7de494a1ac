/*
 * Crawls one page for images. execute checks the Url and Path parameters, creates the save folder,
 * and passes both to downloadSite. downloadSite fetches the page, saves its img sources into an
 * image subfolder, then does the same for each linked page, one level deep. downloadImages streams
 * each image to disk and skips files already present, while the imageIndex field numbers
 * successful downloads across all pages of one task. Any exception that escapes the crawl is
 * printed, and execute returns null in every case.
 */
package com.talvenor.haowan.function.spider.task;

import android.text.TextUtils;

import com.talvenor.haowan.base.config.AppConfig;
import com.talvenor.haowan.base.bean.ExcuteTask;
import com.talvenor.haowan.base.log.Logger;
import com.talvenor.haowan.base.util.FileUtil;
import com.talvenor.haowan.base.util.NameUtil;
import com.talvenor.haowan.base.http.client.HttpClient;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class CommonPicExcuteTask extends ExcuteTask{

    /**
     * Starts at zero and grows only after an image is fully written, so failed or skipped images
     * do not advance it.
     */
    private int imageIndex;

    // Downloads the images of the page and of every page it links to.
    private void downloadSite(String site, String path) throws IOException{
        String imgPath = path + "/image/";
        FileUtil.createDir(imgPath);
        String html = HttpClient.get(site);
        Document doc = Jsoup.parse(html);
        List<Element> images = doc.select("img");
        downloadImages(imgPath, images);

        List<Element> hrefs = doc.select("a");
        for (Element link : hrefs) {
            // abs:href yields the link as an absolute URL or an empty string, and empty ones are
            // skipped. The linked pages' own links are not followed.
            if (!TextUtils.isEmpty(link.attr("abs:href"))){
                html = HttpClient.get(link.attr("abs:href"));
                doc = Jsoup.parse(html);
                images = doc.select("img");
                downloadImages(imgPath, images);
            }
        }
    }

    private void downloadImages(String savePath, List<Element> images) throws IOException {
        for (Element image : images) {
            String realUrl = image.attr("src");
            if (!TextUtils.isEmpty(realUrl)){
                Logger.info("realUrl 为：" + realUrl);
            }else{
                continue;
            }
            // A malformed src throws here, outside the per-image try, and ends the whole crawl.
            URL url = new URL(realUrl);
            String ext = realUrl.substring(realUrl.lastIndexOf(".") + 1);
            String fileName = savePath + "/" + NameUtil.toFileName(realUrl) + "." + ext;
            // Skipping an existing file avoids fetching an image twice when several pages show it.
            if (FileUtil.exists(fileName)){
                continue;
            }
            // One image that fails is logged and skipped; its partial file is removed.
            try (DataInputStream dataInputStream = new DataInputStream(url.openStream());
                 FileOutputStream fileOutputStream = new FileOutputStream(new File(fileName))) {

                byte[] buffer = new byte[1024];
                int length;

                Logger.info("正在下载......第 " + imageIndex + " 张图片......请稍后");
                while ((length = dataInputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, length);
                }

                fileOutputStream.flush();
            } catch (IOException e) {
                Logger.error("第 " + imageIndex + " 张图片下载失败：" + e);
                new File(fileName).delete();
                continue;
            }

            Logger.info("第 " + imageIndex + " 张图片下载完毕......");
            imageIndex++;
        }
    }

    @Override
    public ExcuteTask execute() {
        if (params == null || params.get("Url") == null
                ||params.get("Path") == null){
            return null;
        }

        String site = params.get("Url").toString();
        if (TextUtils.isEmpty(site)){
            return null;
        }
        String savePath = params.get("Path").toString();
        if (TextUtils.isEmpty(savePath)){
            // An empty Path falls back to the default folder; a missing one was already rejected
            // above.
            savePath = AppConfig.DEFAULT_PATH;
        }
        FileUtil.createDir(savePath);

        try {
            downloadSite(site, savePath);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
