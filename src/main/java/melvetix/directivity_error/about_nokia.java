package melvetix.directivity_error;

/**
 * The about screen of the NOKIAX flavor; it shows the same screen as about.
 */
public class about_nokia extends about {
}
