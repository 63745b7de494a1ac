/*
 * Opens the named .ksc asset and parses it. On any failure, it logs the error and returns the
 * parser holding whatever lines were read before it.
 */
package com.talvenor.haowan.base.widget.lyrics;

import com.talvenor.haowan.acitivty.AppInitializer;
import com.talvenor.haowan.base.log.Logger;

import java.io.InputStream;

/**
 * 按名字读取应用自带的 KSC 歌词（assets/&lt;name&gt;.ksc）；读不到时返回没有歌词行的解析器。
 */
public class LyricsParserFactory {

    public static LyricsParser create(String name) {
        LyricsParser parser = new LyricsParser();
        try (InputStream in = AppInitializer.getContext().getAssets().open(name + ".ksc")) {
            parser.parse(in);
        } catch (Exception e) {
            Logger.error("LyricsParserFactory cannot read " + name + ": " + e);
        }
        return parser;
    }
}
