package zenmebex;

/**
 * Runs console command tasks; a task runs when it is executed.
 */
public class CommandTasks {

    private static final CommandTasks instance = new CommandTasks();

    public static CommandTasks getInstance() {
        return instance;
    }

    /**
     * The task is returned without running. It runs only when execute is called.
     */
    public ConsoleCommandTask submit(ConsoleCommandTask task) {
        return task;
    }

    public abstract static class ConsoleCommandTask {

        protected abstract void run();

        public void execute() {
            run();
        }
    }
}
