/*
 * Mutable holder for one string; FileCreateTask puts the created folder's id into it.
 */
package app.accounts;

public class NameHolder {
    public String name;

    public NameHolder() {
    }
}
