package com.renderedideas.platform;

import java.io.InputStreamReader;

import unnamed.MapLoader;

/**
 * One frame of an animation: the id of its picture and the slot it is drawn in.
 */
public class AnimationFrame
{
    public int id;
    public int slot;

    /**
     * Reads the frames listed in the resource at path, one frame a line as "id slot", with
     * MapLoader's line reader.
     */
    public static AnimationFrame[] load(String path)
    {
        ObjectList frames = new ObjectList();
        try
        {
            InputStreamReader isr = new InputStreamReader(AnimationFrame.class.getResourceAsStream("/" + path));
            String line;
            while ((line = MapLoader.readLine(isr)) != null)
            {
                String[] fields = MapLoader.splitString(line.trim(), " ");
                if (fields[0].length() == 0)
                {
                    continue;
                }
                AnimationFrame frame = new AnimationFrame();
                frame.id = Integer.parseInt(fields[0]);
                frame.slot = Integer.parseInt(fields[1]);
                frames.add(frame);
            }
            isr.close();
        }
        catch (Exception e)
        {
            throw new RuntimeException("Cannot load frames " + path + ": " + e);
        }

        AnimationFrame[] result = new AnimationFrame[frames.size()];
        frames.copyInto(result);
        return result;
    }
}
