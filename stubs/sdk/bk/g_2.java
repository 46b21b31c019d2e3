// Stand-in for Universal-Image-Loader's QueueProcessingType under its obfuscated name bk.g_2 (same constants as UIL 1.9.5).
package bk;

public enum g_2 {
	FIFO, LIFO
}
