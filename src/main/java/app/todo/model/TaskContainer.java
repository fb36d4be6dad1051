package app.todo.model;

public final class TaskContainer {

    public TodoTask task;

}
