package sf;

/** Obfuscated name of okio's BufferedSource (the header reader's source in lf.a_2). */
public interface i_2 extends okio.BufferedSource {
}
