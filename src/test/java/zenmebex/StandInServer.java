package zenmebex;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the stand-in server with the packaged plug-in jar in a fresh server folder, as README's
 * start command does, feeds it console lines and returns what it printed.
 */
public class StandInServer {

    /**
     * Made absolute now because the server process runs with the temporary folder as its working
     * directory.
     */
    private static final File STUBS = new File("stubs/target/stubs.jar").getAbsoluteFile();
    private static final File PLUGIN = new File("target/zenmebex.jar").getAbsoluteFile();

    public final File folder;
    private final List<String> options = new ArrayList<>();

    public StandInServer(String... options) throws IOException {
        // Each instance gets a new folder; run may be called on it several times to start the same
        // server again.
        this.folder = Files.createTempDirectory("zenmebex").toFile();
        this.options.addAll(Arrays.asList(options));
    }

    /**
     * A file in the plug-in's data folder.
     */
    public File data(String path) {
        return new File(folder, "plugins/zenmebex/" + path);
    }

    public StandInServer write(String path, String text) throws IOException {
        File file = data(path);
        // Creates parent folders so nested paths such as messages/core.properties can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    public String read(String path) throws IOException {
        return new String(Files.readAllBytes(data(path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Runs the server until it has read every line and stopped.
     */
    public String run(String... lines) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(Arrays.asList("java", "-jar", STUBS.getPath()));
        command.addAll(options);
        command.add(PLUGIN.getPath());
        File output = new File(folder, "output.txt");
        // Standard error goes to the same file, so printed exceptions appear in the returned text.
        Process process = new ProcessBuilder(command).directory(folder).redirectErrorStream(true)
                .redirectOutput(output).start();
        try (OutputStream stdin = process.getOutputStream()) {
            // "stop" is added so the server quits after the last line; closing the stream ends its
            // input.
            stdin.write((String.join("\n", lines) + "\nstop\n").getBytes(StandardCharsets.UTF_8));
        }
        // After 60 seconds the process is killed and the test fails.
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            throw new IllegalStateException("the server did not stop");
        }
        return new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
    }
}
