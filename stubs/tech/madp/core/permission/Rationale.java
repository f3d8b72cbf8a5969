/* Stand-in for MADP: a request waiting while its rationale is shown. */
package tech.madp.core.permission;

public interface Rationale {
    void cancel();

    void resume();
}
