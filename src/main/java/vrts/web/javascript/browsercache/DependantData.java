package vrts.web.javascript.browsercache;

/**
 * The value and the disabled state a dependant component takes for one value of its primary
 * component. getData gives a script statement (text components) or a List of values (selections).
 */
public interface DependantData {

    String getName();

    Object getData();

    String getDisableState();
}
