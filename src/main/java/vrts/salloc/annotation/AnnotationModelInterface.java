package vrts.salloc.annotation;

/**
 * The type of an annotation model, as carried by the ModelEvents it sends.
 */
public interface AnnotationModelInterface {
}
