package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for com.arthenica.ffmpegkit.FFmpegKitConfig: splits a command line as FFmpegKit does. */
public final class FFmpegKitConfig {
    private FFmpegKitConfig() {
    }

    /** Splits on spaces, keeping text in single or double quotes together. */
    public static List<String> parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0; else current.append(c);
            } else if (c == '"' || c == '\'') {
                quote = c;
            } else if (c == ' ') {
                if (current.length() > 0) { args.add(current.toString()); current.setLength(0); }
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) args.add(current.toString());
        return args;
    }
}
