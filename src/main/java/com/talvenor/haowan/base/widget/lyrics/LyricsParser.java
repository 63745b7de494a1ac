/*
 * Reads karaoke.add(...) lines with a regex and turns each match into a LyricsLine, skipping
 * anything else. Matches are keyed 0, 1, 2 in file order, so calling parse again appends after
 * earlier lines. getLineNumber scans those keys in order and stops at the first line that starts
 * later than the progress.
 */
package com.talvenor.haowan.base.widget.lyrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * KSC 歌词解析：每行 karaoke.add('开始', '结束', '歌词', '逐字时长');，时间为 mm:ss.SSS，
 * 方括号内的多个字算一个字。结果按行号（从 0 起）存入 TreeMap。
 */
public class LyricsParser {
    private static final Pattern ADD = Pattern.compile(
            "karaoke\\.add\\('([^']*)',\\s*'([^']*)',\\s*'(.*)',\\s*'([^']*)'\\);?");
    private final TreeMap<Integer, LyricsLine> lyricsLineTreeMap = new TreeMap<>();

    public void parse(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String text;
        while ((text = reader.readLine()) != null) {
            Matcher m = ADD.matcher(text.trim());
            if (!m.matches()) {
                continue;
            }
            LyricsLine line = new LyricsLine();
            line.setStartTime(parseTime(m.group(1)));
            String[] words = splitWords(m.group(3));
            // Missing durations become 0 and extra ones are ignored: three words with "200,300"
            // give 200, 300, 0.
            String[] times = m.group(4).split(",");
            int[] intervals = new int[words.length];
            StringBuilder lyrics = new StringBuilder();
            for (int i = 0; i < words.length; i++) {
                lyrics.append(words[i]);
                intervals[i] = i < times.length ? Integer.parseInt(times[i].trim()) : 0;
            }
            line.setLineLyrics(lyrics.toString());
            line.setLyricsWords(words);
            line.setWordsDisInterval(intervals);
            lyricsLineTreeMap.put(lyricsLineTreeMap.size(), line);
        }
    }

    /** "mm:ss.SSS" to milliseconds. */
    static int parseTime(String time) {
        String[] parts = time.trim().split(":");
        // Example: "01:02.500" gives (1 * 60 + 2.5) * 1000 = 62500 ms.
        return (int) Math.round((Integer.parseInt(parts[0]) * 60 + Double.parseDouble(parts[1])) * 1000);
    }

    private static String[] splitWords(String text) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            // "a[bc]d" splits into a, bc, d; a '[' with no later ']' stays a single character.
            if (text.charAt(i) == '[' && text.indexOf(']', i) > i) {
                int end = text.indexOf(']', i);
                words.add(text.substring(i + 1, end));
                i = end;
            } else {
                words.add(String.valueOf(text.charAt(i)));
            }
        }
        return words.toArray(new String[0]);
    }

    public TreeMap<Integer, LyricsLine> getLyricsLineTreeMap() {
        return lyricsLineTreeMap;
    }

    /** The last line started at progress (ms); 0 before the first line, -1 without lyrics. */
    public int getLineNumber(int progress) {
        int number = lyricsLineTreeMap.isEmpty() ? -1 : 0;
        for (Integer key : lyricsLineTreeMap.keySet()) {
            if (lyricsLineTreeMap.get(key).getStartTime() <= progress) {
                number = key;
            } else {
                break;
            }
        }
        return number;
    }
}
