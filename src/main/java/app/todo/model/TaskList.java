/*
 * Named group of tasks kept in an untyped ArrayList, with both fields set directly by callers.
 */
package app.todo.model;

import java.util.ArrayList;

public final class TaskList {

  public String name;
  public ArrayList tasks;
	}
