package melvetix.directivity_error;

/**
 * The about screen of the AMAZON flavor; it shows the same screen as about.
 */
public class about_amazon extends about {
}
