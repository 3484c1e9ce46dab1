package unnamed;

import com.renderedideas.platform.AnimationFrame;

//Animation support class.
public class FrameAnimation
{

    private FrameAnimation()
    {
    }

    /**
     * Starts with one empty sequence slot, which the first addSequence fills before any growing. A
     * repeat count of -1 never reaches 0, so the sequence loops.
     */
    public FrameAnimation(GameObject owner)
    {
        frames = new AnimationFrame[1][];
        frameDurations = new int[1][];
        lastFrameTime = System.currentTimeMillis();
        repeatCount = -1;

        this.owner = owner;

    }

    /**
     * Each frame gets an equal integer share of duration in milliseconds: 700 over 4 frames gives
     * 175 each. A duration of -1 makes advance hold that frame.
     */
    public void addSequence(AnimationFrame[] seq, int duration)
    {
        if (frames[frames.length - 1] != null)
        {
            frames = MathUtil.expandFrameRows(frames, 1);
            frameDurations = MathUtil.expandIntRows(frameDurations, 1);
        }
        frames[frames.length - 1] = seq;

        int[] durations = new int[seq.length];
        for (int i = 0; i < seq.length; ++i)
        {
            //In milliseconds.
            durations[i] = duration == -1 ? -1 : duration / seq.length;
        }
        frameDurations[frameDurations.length - 1] = durations;
    }

    public void play(int sequence, boolean paintImmediately, int repeatCount)
    {
        //Always restarts from the first frame of the given sequence.
        frameIndex = 0;
        this.repeatCount = repeatCount;

        currentSequence = sequence;
    }

    /**
     * Moves at most one frame per call, so a long gap between calls does not skip frames.
     * owner.onAnimationEnd() is called when the repeat count reaches 0.
     */
    public void advance()
    {
        long ticks = System.currentTimeMillis();

        if (frameDurations[currentSequence][frameIndex] == -1
                || (ticks - lastFrameTime) <= frameDurations[currentSequence][frameIndex])
        {
            return;
        }
        frameIndex++;

        //Update fps details.
        lastFrameTime = ticks;

        if (frameIndex >= frames[currentSequence].length)
        {
            //repeat count is decremented.. and when it is 0. then the sequence doesn't change.
            repeatCount--;
            if (repeatCount == 0)
            {
                frameIndex = frames[currentSequence].length - 1;
                owner.onAnimationEnd();
            }
            else
            {
                frameIndex = 0;
            }
        }
    }

    public int getFrameId()
    {
        return frames[currentSequence][frameIndex].id;
    }

    //Frame slot..
    public int getFrameSlot()
    {
        return frames[currentSequence][frameIndex].slot;
    }
    //Stored animation frames.
    public AnimationFrame[][] frames;
    //Duration of each frame, per sequence.
    public int[][] frameDurations;
    //Flag indicating the currently executing animation sequence.
    public int currentSequence;
    //Index of the current frame.
    public int frameIndex;
    //This keeps track of the number of times the currently executing animation sequence 
    //must repeat.
    public int repeatCount;
    //Last update time for the frame.
    public long lastFrameTime;

    //GameObject used for notifying when the end of animation is reached;
    public GameObject owner;
}
