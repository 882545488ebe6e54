package app.lifecycle;

import java.util.Set;

/**
 * Supplies the set of targets that belong together (EmptyTargetProvider gives none).
 */
public interface TargetSetProvider {
    Set getTargets();
}
