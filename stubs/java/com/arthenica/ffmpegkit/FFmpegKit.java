package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * Stand-in for FFmpegKit's com.arthenica.ffmpegkit.FFmpegKit (not served: the project is retired and
 * its native AARs are not on Maven Central). It encodes nothing: execute() copies the command's input
 * file ("-i path") to its output path (the last argument), which is as far as the app relies on the
 * command, and returns a session with return code 0, or 1 when the input can't be read.
 */
public final class FFmpegKit {
    private FFmpegKit() {
    }

    public static FFmpegSession execute(String command) {
        List<String> args = FFmpegKitConfig.parseArguments(command);
        int in = args.indexOf("-i");
        if (in < 0 || in + 1 >= args.size() || args.size() < in + 3) {
            return new FFmpegSession(command, new ReturnCode(1), "No input or output in: " + command);
        }
        File input = new File(args.get(in + 1));
        File output = new File(args.get(args.size() - 1));
        try {
            if (output.getParentFile() != null) output.getParentFile().mkdirs();
            Files.copy(input.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new FFmpegSession(command, new ReturnCode(ReturnCode.SUCCESS), "");
        } catch (IOException e) {
            return new FFmpegSession(command, new ReturnCode(1), input + ": " + e);
        }
    }
}
