/*
 * Collects question links from a page and saves them to a text file. execute fetches the page
 * named by the Url parameter with HttpClient. parseQuestions extracts each question link and wraps
 * it in a ZhiHuQuestion, and writeFile appends each question's content to recomends.txt under the
 * save path. execute returns null in every case.
 */
package com.talvenor.haowan.function.spider.task;

import android.text.TextUtils;

import com.talvenor.haowan.base.config.AppConfig;
import com.talvenor.haowan.base.bean.ExcuteTask;
import com.talvenor.haowan.base.util.FileUtil;
import com.talvenor.haowan.base.http.client.HttpClient;
import com.talvenor.haowan.function.spider.bean.ZhiHuQuestion;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZhiHuQuestionExcuteTask extends ExcuteTask{

    private ArrayList<ZhiHuQuestion> parseQuestions(String content)
    {
        ArrayList<ZhiHuQuestion> questions = new ArrayList<ZhiHuQuestion>();
        // Each match takes the first href after question_link inside one h2: for <h2><a
        // class="question_link" href="/question/1">T</a></h2>, group 1 is /question/1. Without
        // DOTALL, an h2 broken across lines does not match.
        String zhihuUrl = "<h2>.+?question_link.+?href=\"(.+?)\".+?</h2>";
        Pattern zhihuPattern = Pattern.compile(zhihuUrl);
        Matcher matcher = zhihuPattern.matcher(content);
        while (matcher.find())
        {
            questions.add(new ZhiHuQuestion(matcher.group(1)));
        }
        return questions;
    }

    // Returns false if the file could not be created or written.
    public static boolean writeFile(String content, String fileUrl, boolean append) {
        boolean result = true;
        // fileUrl must contain a slash; the part before the last one is the folder created below.
        String path = fileUrl.substring(0, fileUrl.lastIndexOf("/"));
        File dir = new File(path);
        dir.mkdirs();
        File file = null;

        try {
            file = new File(fileUrl);
            // A failure here marks the result false, but the write is still attempted.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }

        FileWriter fileWriter = null;

        try {
            fileWriter = new FileWriter(file, append);
            fileWriter.write(content);
            fileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure returns false at once; the finally block still closes the writer.
            return false;
        } finally {
            if(fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return result;
    }

    @Override
    public ExcuteTask execute() {
        if (params == null || params.get("Url") == null
                ||params.get("Path") == null){
            return null;
        }

        String address = params.get("Url").toString();
        if (TextUtils.isEmpty(address)){
            return null;
        }
        String savePath = params.get("Path").toString();
        if (TextUtils.isEmpty(savePath)){
            savePath = AppConfig.DEFAULT_PATH;
        }
        FileUtil.createDir(savePath);

        ArrayList<ZhiHuQuestion> resultQuestions = parseQuestions(HttpClient.get(address));
        for (ZhiHuQuestion question : resultQuestions)
        {
            // All questions go to one file and are appended, so contents from earlier runs are
            // kept; writeFile's result is ignored.
            String savePathTemp = savePath + "/recomends.txt";
            writeFile(question.getContent(), savePathTemp, true);
        }
        return null;
    }
}
