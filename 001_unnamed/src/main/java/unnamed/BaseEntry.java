package unnamed;

/**
 * Common base of the ImageEntry and TextEntry holders.
 */
public class BaseEntry {
}
