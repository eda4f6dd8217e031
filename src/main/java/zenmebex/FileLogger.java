/*
 * Writes plugin log lines to a per-day text file named yyyy-MM-dd.txt under the data folder's logs
 * directory. Logging is set up at construction only if the config enables it. Each info, severe or
 * warning call first checks that the file still exists, rebuilding the logger when it is gone. The
 * message is dropped when no logger results. close releases the handler and deletes the .lck files
 * left in the log directory.
 */
package zenmebex;

import com.lanlemex.crate.zenmebex.CorePlugin;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class FileLogger {

    private final String fileExtension = ".txt";
    private final boolean enabled = true;
    private Logger logger;
    private String logFilePath;
    private String logDirectoryPath = CorePlugin.getPlugin().getDataFolder().getAbsolutePath()
            .concat(File.separator).concat("logs").concat(File.separator);
    private File logFile;
    private File logDirectory;
    private FileHandler fileHandler;

    public FileLogger() {
        // The date is read once, here, so one instance keeps writing to the file named for the day
        // it was created.
        this.logFilePath = logDirectoryPath.concat(File.separator).concat(formatDate("yyyy-MM-dd")).concat(fileExtension);
        logDirectory = new File(logDirectoryPath);
        logFile = new File(logFilePath);
        setupLogger();
    }

    /**
     * Sets up the file logger if logging is enabled
     */
    public void setupLogger() {
        if (!Config.getInstance().isLoggingEnabled())
            return;

        logger = Logger.getLogger(getClass().getName());
        // Parent handlers are turned off so these lines go only to the file, not also to the
        // server's console log.
        logger.setUseParentHandlers(false);

        if (!logDirectory.exists())
            logDirectory.mkdirs();

        try {
            // The true argument appends to an existing file for the same day rather than
            // truncating it.
            fileHandler = new FileHandler(logFile.toString(), true);
            fileHandler.setFormatter(new SimpleFormatter());
            logger.addHandler(fileHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void deleteLockFiles() {
        // FileHandler keeps a .lck file beside the log while it holds it open; every file ending
        // in .lck in the directory, in any letter case, is deleted.
        FilenameFilter lckFilter = (dir, name) -> name.toLowerCase().endsWith(".lck");

        if (!logDirectory.exists()) {
            return;
        }

        File[] lockFiles = logDirectory.listFiles(lckFilter);
        for (File file : lockFiles) {
            file.delete();
        }
    }

    /**
     * Closes and nullifies the file handler and logger
     */
    public void close() {
        if (fileHandler != null) {
            fileHandler.close();
            logger.removeHandler(fileHandler);
        }

        this.fileHandler = null;
        this.logger = null;

        deleteLockFiles();
    }

    public void info(String message) {
        if (valid())
            logger.info(message);
    }

    public void severe(String message) {
        if (valid())
            logger.severe(message);
    }

    public void warning(String message) {
        if (valid())
            logger.warning(message);
    }

    private boolean valid() {
        // A log file deleted while running triggers a full close and re-setup, which recreates it
        // when logging is enabled; with logging disabled the check still fails and the message is
        // dropped.
        if (!logFile.exists()) {
            close();
            setupLogger();
        }
        return logFile.exists() && logger != null;
    }

    /**
     * Formats the current date in the specified format
     * @return a string representation of the date
     */
    private String formatDate(String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(new Date());
    }

    public File getFile() {
        return logFile;
    }

}
