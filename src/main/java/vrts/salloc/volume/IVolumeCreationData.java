package vrts.salloc.volume;

/**
 * The type of the data a volume creation collects, as handed to the parameter panels.
 */
public interface IVolumeCreationData {
}
