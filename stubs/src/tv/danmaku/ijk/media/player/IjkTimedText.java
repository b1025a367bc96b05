// Stand-in for ijkplayer (tv.danmaku.ijk.media.player.IjkTimedText): a subtitle cue; none is ever
// delivered.
package tv.danmaku.ijk.media.player;

/**
 * Empty, unlike ijkplayer's cue class.
 */
public final class IjkTimedText {
}
