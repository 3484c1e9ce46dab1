/*
 * Builds a level from the resource /maps/map<levelNumber>.map and fills the shared World lists.
 * loadLevel resets RaceScreen input, camera and dashboard state and clears the previous level
 * through unloadLevel. It then caches one Model for each name listed on the map's first line,
 * before any entry looks one up. Each later entry is a name line followed by fixed 'key: (...)'
 * lines, which readLine, extractBetween, splitString and parseVector3 turn into numbers. After
 * parsing, even one that fails part-way, a per-level time limit is computed and scaled for time
 * mode, touch controls and multitouch support.
 */
package unnamed;

import com.renderedideas.platform.GameMIDlet;
import com.renderedideas.platform.ObjectList;
import com.renderedideas.platform.ObjectMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class MapLoader
{

    /**
     * Maps a model name to its loaded Model. unloadLevel nulls it and loadLevel gives it a fresh
     * map before loadModels fills it. Entries then look models up by their name with any dot
     * suffix removed.
     */
    private static ObjectMap modelCache = new ObjectMap();

    /**
     * Picks both the map file that is read and the row of the time-limit tables that applies.
     */
    public static int levelNumber = 1;

    /**
     * Holds the settings from the last loadLevel; only timeLimit is filled in.
     */
    private static LevelSettings levelSettings;

    /**
     * Copy of the computed limit, readable across the package.
     */
    static int timeLimit;

    public static void loadLevel()
    {
        RaceScreen.setupLevelParameters();
        RaceScreen.initCamera();

        // Input flags, steering, throttle and wheel dragging are cleared so no held control
        // carries over into the new level.
        RaceScreen.brakeHeld = false;
        RaceScreen.accelHeld = false;
        RaceScreen.rightHeld = false;
        RaceScreen.leftHeld = false;

        RaceScreen.steerAngle = 0;
        RaceScreen.throttle = 0;

        RaceScreen.draggingWheel = false;

        RaceScreen.cameraBehind = false;

        RaceScreen.dashboard.setActive(false);

        // The time mode selects the starting countdown: 30 gives 50, 20 gives 100 and 10 gives
        // 200. Any other mode keeps whatever value GameState already held.
        if ( Settings.timeMode == 30)
        {
            GameState.accelerationCountdown = 50;
        }
        else if ( Settings.timeMode == 20)
        {
            GameState.accelerationCountdown = 100;
        }
        else if ( Settings.timeMode == 10)
        {
            GameState.accelerationCountdown = 200;
        }

        //keep the starting value
        GameState.initialAccelerationCountdown = GameState.accelerationCountdown;

        RaceScreen.camera.state = 0;
        RaceScreen.dashboard.state = 0;

        // unloadLevel leaves modelCache null, so the new map on the next line must exist before
        // loadModels puts anything into it.
        unloadLevel();

        modelCache = new ObjectMap();

        InputStreamReader isr = null;
        try
        {
            //Resolve the platform class to load the map resource.
            InputStream is;

            // The class is resolved once and cached. If it is missing, loadClass throws
            // NoClassDefFoundError, which is an Error, so the catch (Exception) below does not
            // stop it.
            if (platformClass == null)
            {
                platformClass = loadClass("com.renderedideas.platform.p");
            }

            is = platformClass.getResourceAsStream("/maps/map" + levelNumber + ".map");

            // getResourceAsStream gives null for a missing map. The exception that follows is
            // caught below, so the level stays empty while the time limit is still set.
            isr = new InputStreamReader(is);

            // readLine keeps the trailing newline. loadModels relies on it as the end marker for
            // the model list.
            String configLine = MapLoader.readLine(isr);
            //Load the models as specified on the first line.
            loadModels(configLine);

            float[] pos;
            float[] rot;
            float[] scale;

            // Once a 'message' or 'collision' header is seen, its flag stays set until the file
            // ends. The message check runs before all the others, so nothing after a message
            // header is read as any other kind of entry. A collision section can still be followed
            // by a message section.
            boolean parseMessages = false;
            boolean parseCollisions = false;
            // A name that matches no branch is skipped silently. Its following 'key: (...)' lines
            // are then read as entries of their own and are skipped the same way.
            while (true)
            {
                String line = MapLoader.readLine(isr);
                System.out.println("line: " + line);
                // readLine returns null only at end of stream, never for a blank line.
                if (line == null)
                {
                    break;
                }

                //This is an empty line.
                if (line.trim().equals(""))
                {
                    continue;
                }

                // trim also drops the newline that readLine keeps. Cutting at the first dot lets
                // several instances share one cached model, e.g. 'car_3.007' is looked up as
                // 'car_3'.
                String modelId = line.trim();

                //Strip the suffix after the dot.
                if (modelId.indexOf(".") != -1)
                {
                    modelId = modelId.substring(0, modelId.indexOf("."));
                }

                // A message entry is a position line and an attributes line. Only the value of the
                // first key=value pair is kept, e.g. 'text=Turn left,x=1' gives 'Turn left'.
                // splitString cuts at every '=', so a value that contains '=' is shortened to its
                // first piece.
                if (parseMessages == true)
                {
                    //Read Position
                    configLine = MapLoader.readLine(isr);
                    configLine = extractBetween(configLine, "position: (", ")");

                    pos = parseVector3(configLine);

                    //read attributes
                    configLine = MapLoader.readLine(isr);
                    configLine = extractBetween(configLine, "attributes: (", ")");

                    String attributesArr[] = splitString(configLine, ",");
                    String attributeStr = splitString(attributesArr[0], "=")[1];

                    // Waypoints are appended in file order.
                    World.waypoints.add(new RouteInstruction(pos, attributeStr));

                    continue;
                }

                if (modelId.equals("message"))
                {
                    parseMessages = true;
                    continue;
                }

                // A collision entry is a name line, which becomes the rect's name once trimmed,
                // followed by a position line and a dimension line.
                if (parseCollisions == true)
                {
                    String partId = line.trim();

                    //Read Position
                    configLine = MapLoader.readLine(isr);
                    configLine = extractBetween(configLine, "position: (", ")");

                    pos = parseVector3(configLine);

                    //Read dimension
                    configLine = MapLoader.readLine(isr);
                    configLine = extractBetween(configLine, "dimension: (", ")");

                    // Only x and z are used, so the rect lies in the ground plane. Example:
                    // position (10, 0, 20) with dimension (4, 2, 6) gives x from 8 to 12 and z
                    // from 17 to 23.
                    float[] dim = parseVector3(configLine);

                    //If the rect is at 100,160,100, and rect dimensions are: 100x100x50
                    //Top_Left is 50x50  Bottom_Right is 150x150
                    Rect rect = new Rect();
                    rect.name = partId;

                    //x1,x2,y1,y2
                    rect.set(
                            pos[0] - dim[0] / 2,
                            pos[0] + dim[0] / 2,
                            pos[2] - dim[2] / 2,
                            pos[2] + dim[2] / 2);

                    World.collisionRects.add(rect);
                    continue;
                }

                if (modelId.equals("collision"))
                {
                    parseCollisions = true;
                    continue;
                }

                // Buildings read position, rotation and scale lines in that fixed order. Every
                // instance of a name shares its one cached model.
                if (modelId.equals("building_1") || modelId.equals("building_2")
                        || modelId.equals("building_3") || modelId.equals("building_4")
                        || modelId.equals("building_5") || modelId.equals("building_6")
                        || modelId.equals("building_7") || modelId.equals("building_8")
                        || modelId.equals("building_9") || modelId.equals("building_10")
                        || modelId.equals("building_11") || modelId.equals("building_12"))
                {

                    //Read Position
                    configLine = MapLoader.readLine(isr);
                    configLine = extractBetween(configLine, "position: (", ")");

                    pos = parseVector3(configLine);

                    //Read rotation
                    configLine = MapLoader.readLine(isr);
                    configLine = extractBetween(configLine, "rotation: (", ")");

                    rot = parseVector3(configLine);

                    //Read scale
                    configLine = MapLoader.readLine(isr);
                    configLine = extractBetween(configLine, "scale: (", ")");

                    scale = parseVector3(configLine);

                    //Load the model.
                    Building building = new Building(pos, rot, scale, (Model) MapLoader.modelCache.get(modelId));
                    World.objects.add(building);
                    continue;

                }

                // Static props take the same three transform lines as buildings. The names listed
                // here, and any name that starts with parking_rect, all land in this branch.
                if (modelId.equals("road_straight")
                        || modelId.equals("road_u_turn")
                        || modelId.equals("road_signal_turn")
                        || modelId.equals("signal_light")
                        || modelId.equals("green_dustbin")
                        || modelId.equals("metal_dustbin")
                        || modelId.equals("street_light")
                        || modelId.equals("water_hydrant")
                        || modelId.equals("arrow_turn_left")
                        || modelId.equals("arrow_turn_right")
                        || modelId.equals("arrow_up_down")
                        || modelId.equals("bus_stop")
                        || modelId.startsWith("parking_rect"))
                {

                    // Every parking_rect variant uses the one model that loadModels cached under
                    // the plain key parking_rect.
                    if (modelId.startsWith("parking_rect"))
                    {
                        modelId = "parking_rect";
                    }
                    //Read Position
                    configLine = MapLoader.readLine(isr);
                    configLine = extractBetween(configLine, "position: (", ")");

                    pos = parseVector3(configLine);

                    //Read rotation
                    configLine = MapLoader.readLine(isr);
                    configLine = extractBetween(configLine, "rotation: (", ")");

                    rot = parseVector3(configLine);

                    //Read scale
                    configLine = MapLoader.readLine(isr);
                    configLine = extractBetween(configLine, "scale: (", ")");

                    scale = parseVector3(configLine);

                    //Load the model.
                    StaticProp prop = new StaticProp(pos, rot, scale, (Model) MapLoader.modelCache.get(modelId));
                    World.objects.add(prop);

                    // Parking props also add a ground rectangle to World.parkingRects. It is built
                    // from the cached model's dimensions, scaled by the entry's scale, halved, and
                    // placed around the position at rotation rot[1].
                    if (modelId.startsWith("parking_rect"))
                    {
                        float dim[] = new float[3];
                        Vec3.copy(((Model) MapLoader.modelCache.get("parking_rect")).dimensions, dim);
                        Vec3.scale(scale[0], scale[1], scale[2], dim);

                        Rect part = new Rect();

                        float halfWidth = dim[0] / 2;
                        float halfDepth = dim[2] / 2;

                        // Axis-aligned box enclosing the rect after it is rotated rot[1] degrees
                        // about the vertical axis. Example: halfWidth 2, halfDepth 1, rot[1] 90
                        // gives x in pos[0]±1 and z in pos[2]±2.
                        part.setAround(pos[0], pos[2], halfWidth, halfDepth, rot[1]);

                        System.out.println("part rect:" + part);

                        // This name is the raw line, newline included, whereas collision rects use
                        // the trimmed line.
                        part.name = line;

                        World.parkingRects.add(part);
                    }

                    continue;
                }

                // The player entry builds its own bus model instead of using the cache, which is
                // why loadModels skips 'player'.
                if (modelId.equals("player"))
                {
                    //Read Position
                    configLine = MapLoader.readLine(isr);
                    configLine = extractBetween(configLine, "position: (", ")");

                    pos = parseVector3(configLine);

                    configLine = MapLoader.readLine(isr);
                    configLine = extractBetween(configLine, "rotation: (", ")");

                    rot = parseVector3(configLine);

                    //Read scale
                    configLine = MapLoader.readLine(isr);
                    configLine = extractBetween(configLine, "scale: (", ")");

                    scale = parseVector3(configLine);

                    // The file scale is shrunk by 0.35 and then stretched per axis. For example, a
                    // file scale of (1, 1, 1) becomes (1.9754, 1.6877, 1.23655).
                    scale = Vec3.scaled(0.35f, scale);

                    scale[0] = 5.644f * scale[0];
                    scale[1] = 4.822f * scale[1];
                    scale[2] = 3.533f * scale[2];

                    //Allocate a new bus model and set rotation etc
                    Model bus = new Model("player", null, null, Vec3.create(0, -0.38f, 0), scale, null, true);
                    bus.appearances[0].getPolygonMode().setPerspectiveCorrectionEnable(true);

                    // The bus controller receives the position, the rotation, the derived scale
                    // and the new model.
                    RaceScreen.busController.setup(pos, rot, scale, bus);
                    continue;
                }

                // Traffic cars read the three transform lines, shrink the scale by 0.75 and then
                // read an attributes line. The value of that line's first key=value pair becomes
                // the car's speed.
                if (modelId.equals("car_1") || modelId.equals("car_2") || modelId.equals("car_3")
                        || modelId.equals("car_4") || modelId.equals("car_5")
                        || modelId.equals("car_6") || modelId.equals("car_7")
                        || modelId.equals("car_8") || modelId.equals("car_9") || modelId.equals("car_10")
                        || modelId.equals("car_11") || modelId.equals("car_12") || modelId.equals("car_13")
                        || modelId.equals("car_14") || modelId.equals("car_15"))
                {

                    //Read Position
                    configLine = MapLoader.readLine(isr);
                    configLine = extractBetween(configLine, "position: (", ")");

                    pos = parseVector3(configLine);

                    configLine = MapLoader.readLine(isr);
                    configLine = extractBetween(configLine, "rotation: (", ")");

                    rot = parseVector3(configLine);

                    //Read scale
                    configLine = MapLoader.readLine(isr);
                    configLine = extractBetween(configLine, "scale: (", ")");

                    scale = parseVector3(configLine);

                    scale = Vec3.scaled(0.75f, scale);

                    //read attributes
                    configLine = MapLoader.readLine(isr);
                    configLine = extractBetween(configLine, "attributes: (", ")");

                    String attributesArr[] = splitString(configLine, ",");

                    String attributeValStr = splitString(attributesArr[0], "=")[1];

                    // A speed that is not a number throws here, and the catch below ends loading
                    // at this entry.
                    float speed = Float.parseFloat(attributeValStr);

                    //Allocate a new car object and set position, model etc
                    TrafficCar carObj = new TrafficCar(pos, rot, scale,
                            (Model) MapLoader.modelCache.get(modelId), speed);

                    // The name is the whole trimmed line, dot suffix included, so car instances
                    // that share a model keep distinct names.
                    carObj.name = line.trim();

                    World.objects.add(carObj);
                    continue;
                }
            }
        }
        catch (Exception e)
        {
            // Any parse or I/O failure stops reading at the failing entry. Objects added before it
            // stay in World, and the time limit below is still computed.
            e.printStackTrace();
            System.out.println(e);
        }//catch
        finally
        {
            // The reader is closed on both paths, and a failure while closing is ignored.
            try
            {
                if (isr != null)
                {
                    isr.close();
                }
            }
            catch (IOException e)
            {
            }
        }

        //now, set the time limit
        int currentLevel = MapLoader.levelNumber;

        // Levels outside 1 to 51 match no case in either switch and keep this default of 90.
        LevelSettings settings = new LevelSettings();
        settings.timeLimit = 90;

        // Time mode 20 uses the same per-level table as the else branch, then raises the limit by
        // half with integer division. Level 5 goes from 12 to 18, and level 17 from 7 to 10.
        if ( Settings.timeMode == 20)
        {
            switch (currentLevel)
            {
                case 1:
                    settings.timeLimit = 6;
                    break;
                case 2:
                    settings.timeLimit = 6;
                    break;
                case 3:
                    settings.timeLimit = 6;
                    break;
                case 4:
                    settings.timeLimit = 15;
                    break;
                case 5:
                    settings.timeLimit = 12;
                    break;
                case 6:
                    settings.timeLimit = 10;
                    break;
                case 7:
                    settings.timeLimit = 6;
                    break;
                case 8:
                    settings.timeLimit = 15;
                    break;
                case 9:
                    settings.timeLimit = 15;
                    break;
                case 10:
                    settings.timeLimit = 20;
                    break;
                case 11:
                    settings.timeLimit = 20;
                    break;
                case 12:
                    settings.timeLimit = 20;
                    break;
                case 13:
                    settings.timeLimit = 6;
                    break;
                case 14:
                    settings.timeLimit = 20;
                    break;
                case 15:
                    settings.timeLimit = 20;
                    break;
                case 16:
                    settings.timeLimit = 6;
                    break;
                case 17:
                    settings.timeLimit = 7;
                    break;
                case 18:
                    settings.timeLimit = 20;
                    break;
                case 19:
                    settings.timeLimit = 8;
                    break;
                case 20:
                    settings.timeLimit = 15;
                    break;
                case 21:
                    settings.timeLimit = 22;
                    break;
                case 22:
                    settings.timeLimit = 20;
                    break;
                case 23:
                    settings.timeLimit = 20;
                    break;
                case 24:
                    settings.timeLimit = 30;
                    break;
                case 25:
                    settings.timeLimit = 15;
                    break;
                case 26:
                    settings.timeLimit = 30;
                    break;
                case 27:
                    settings.timeLimit = 15;
                    break;
                case 28:
                    settings.timeLimit = 35;
                    break;
                case 29:
                    settings.timeLimit = 30;
                    break;
                case 30:
                    settings.timeLimit = 30;
                    break;
                case 31:
                    settings.timeLimit = 20;
                    break;
                case 32:
                    settings.timeLimit = 25;
                    break;
                case 33:
                    settings.timeLimit = 13;
                    break;
                case 34:
                    settings.timeLimit = 20;
                    break;
                case 35:
                    settings.timeLimit = 15;
                    break;
                case 36:
                    settings.timeLimit = 30;
                    break;
                case 37:
                    settings.timeLimit = 25;
                    break;
                case 38:
                    settings.timeLimit = 60;
                    break;
                case 39:
                    settings.timeLimit = 20;
                    break;
                case 40:
                    settings.timeLimit = 18;
                    break;
                case 41:
                    settings.timeLimit = 23;
                    break;
                case 42:
                    settings.timeLimit = 30;
                    break;
                case 43:
                    settings.timeLimit = 45;
                    break;
                case 44:
                    settings.timeLimit = 28;
                    break;
                case 45:
                    settings.timeLimit = 38;
                    break;
                case 46:
                    settings.timeLimit = 42;
                    break;
                case 47:
                    settings.timeLimit = 30;
                    break;
                case 48:
                    settings.timeLimit = 25;
                    break;
                case 49:
                    settings.timeLimit = 30;
                    break;
                case 50:
                    settings.timeLimit = 50;
                    break;
                case 51:
                    settings.timeLimit = 50;
                    break;
                default:
                    break;
            }//switch
            
            //increase it by 50%    
            settings.timeLimit = (settings.timeLimit * 150 / 100);
        }
        else
        {
            // Every other time mode, including 10 and 30, uses the table without scaling.
            switch (currentLevel)
            {
                case 1:
                    settings.timeLimit = 6;
                    break;
                case 2:
                    settings.timeLimit = 6;
                    break;
                case 3:
                    settings.timeLimit = 6;
                    break;
                case 4:
                    settings.timeLimit = 15;
                    break;
                case 5:
                    settings.timeLimit = 12;
                    break;
                case 6:
                    settings.timeLimit = 10;
                    break;
                case 7:
                    settings.timeLimit = 6;
                    break;
                case 8:
                    settings.timeLimit = 15;
                    break;
                case 9:
                    settings.timeLimit = 15;
                    break;
                case 10:
                    settings.timeLimit = 20;
                    break;
                case 11:
                    settings.timeLimit = 20;
                    break;
                case 12:
                    settings.timeLimit = 20;
                    break;
                case 13:
                    settings.timeLimit = 6;
                    break;
                case 14:
                    settings.timeLimit = 20;
                    break;
                case 15:
                    settings.timeLimit = 20;
                    break;
                case 16:
                    settings.timeLimit = 6;
                    break;
                case 17:
                    settings.timeLimit = 7;
                    break;
                case 18:
                    settings.timeLimit = 20;
                    break;
                case 19:
                    settings.timeLimit = 8;
                    break;
                case 20:
                    settings.timeLimit = 15;
                    break;
                case 21:
                    settings.timeLimit = 22;
                    break;
                case 22:
                    settings.timeLimit = 20;
                    break;
                case 23:
                    settings.timeLimit = 20;
                    break;
                case 24:
                    settings.timeLimit = 30;
                    break;
                case 25:
                    settings.timeLimit = 15;
                    break;
                case 26:
                    settings.timeLimit = 30;
                    break;
                case 27:
                    settings.timeLimit = 15;
                    break;
                case 28:
                    settings.timeLimit = 35;
                    break;
                case 29:
                    settings.timeLimit = 30;
                    break;
                case 30:
                    settings.timeLimit = 30;
                    break;
                case 31:
                    settings.timeLimit = 20;
                    break;
                case 32:
                    settings.timeLimit = 25;
                    break;
                case 33:
                    settings.timeLimit = 13;
                    break;
                case 34:
                    settings.timeLimit = 20;
                    break;
                case 35:
                    settings.timeLimit = 15;
                    break;
                case 36:
                    settings.timeLimit = 30;
                    break;
                case 37:
                    settings.timeLimit = 25;
                    break;
                case 38:
                    settings.timeLimit = 60;
                    break;
                case 39:
                    settings.timeLimit = 20;
                    break;
                case 40:
                    settings.timeLimit = 18;
                    break;
                case 41:
                    settings.timeLimit = 23;
                    break;
                case 42:
                    settings.timeLimit = 30;
                    break;
                case 43:
                    settings.timeLimit = 45;
                    break;
                case 44:
                    settings.timeLimit = 28;
                    break;
                case 45:
                    settings.timeLimit = 38;
                    break;
                case 46:
                    settings.timeLimit = 42;
                    break;
                case 47:
                    settings.timeLimit = 30;
                    break;
                case 48:
                    settings.timeLimit = 25;
                    break;
                case 49:
                    settings.timeLimit = 30;
                    break;
                case 50:
                    settings.timeLimit = 50;
                    break;
                case 51:
                    settings.timeLimit = 50;
                    break;
                default:
                    break;
            }//switch
        }

        //increase another 50%
        if ( RaceScreen.dashboard.touchControls)
        {
            // Each 50% step truncates on its own. If all three apply, level 1's 6 becomes 9, then
            // 13, then 19, not 6 × 3.375 = 20.25; the default 90 becomes 135, 202, then 303.
            settings.timeLimit = (settings.timeLimit * 150 / 100);
        }

        //no multitouch, so give 50% more
        if (!GameMIDlet.instance.isMultitouchEnabled && !GameMIDlet.instance.isSecondaryMultitouchEnabled)
        {
            // This step applies only when neither multitouch flag is set on the MIDlet.
            settings.timeLimit = (settings.timeLimit * 150 / 100);
        }

        //store the settings.	
        MapLoader.levelSettings = settings;

        // Mirrors the stored settings so the limit can be read directly.
        MapLoader.timeLimit = settings.timeLimit;

    }//loadLevel

    /**
     * Takes the comma-separated names that follow 'objects: ' on the first line, up to its
     * newline, and caches one Model under each name. Keys are the split pieces exactly as they
     * stand, untrimmed. The list therefore needs no spaces after its commas for loadLevel's
     * trimmed lookups to find the models.
     */
    private static void loadModels(String configLine)
    {
        String[] modelNames = splitString(extractBetween(configLine, "objects: ", "\n"), ",");

        for (int i = 0; i < modelNames.length; i++)
        {
            // player is built separately in loadLevel, so no model is cached for it.
            if (modelNames[i].trim().equals("player"))
            {
                continue;
            }
            
            // Every parking_rect variant loads under the single key parking_rect. Listing several
            // loads the model again each time, and each later put replaces the earlier one.
            if(modelNames[i].trim().startsWith("parking_rect"))
            {
                modelNames[i] = "parking_rect";
            }

            System.out.println("Loading Model: " + modelNames[i]);

            //Loading actual model here..
            Model model = new Model(modelNames[i], null, null, null, null, null, false);

            model.appearances[0].getPolygonMode().setPerspectiveCorrectionEnable(true);

            MapLoader.modelCache.put(modelNames[i], model);
            
            if( modelNames[i].trim().equals("car_10"))
            {
                Vec3.scale(0.8f,0.45f,0.45f,model.dimensions);
            }
            else if( modelNames[i].trim().equals("car_6"))
            {
                Vec3.scale(0.8f,0.45f,0.55f,model.dimensions);
            }
            
        }

    }

    /**
     * Clears the collision rects, the parking rects, the messages, the objects and the model cache.
     */
    public static void unloadLevel()
    {
        //Drop all game objects.
        World.collisionRects.clear();
        World.parkingRects.clear();
        World.waypoints.clear();
        World.objects.clear();

        if (MapLoader.modelCache != null)
        {
            MapLoader.modelCache.clear();
        }

        // The null check above lets unloadLevel run twice in a row. Any read of modelCache between
        // here and loadLevel's new map sees null.
        MapLoader.modelCache = null;
    }

    /**
     * Returns the next line with '\n' kept and '\r' dropped, so LF and CRLF files read alike.
     * Returns null at end of stream; a final line with no newline comes back without one.
     */
    public static String readLine(InputStreamReader isr) throws IOException
    {
        int currentByte;
        // Reads one char at a time through the reader, which decodes with the platform's default
        // encoding.
        StringBuffer line = new StringBuffer("");

        while ((currentByte = isr.read()) != -1)
        {
            if (currentByte == '\r')
            {	//carriage returns are skipped
            }
            else if (currentByte == '\n')
            {
                line.append('\n');
                return line.toString();
            }
            else
            {
                line.append((char) currentByte);
            }
        }
        // A blank line in the middle of the file comes back as "\n". A stream that ends right
        // after a newline gives null on the next call, not an empty string.
        return line.length() > 0 ? line.toString() : null;
    }

    /**
     * Returns the text after the first occurrence of start, up to the first occurrence of end, or
     * null if either is missing. Both are searched from the beginning of the line, so end must
     * first appear after start, or substring throws. Example: ("position: (1, 2, 3)\n", "position:
     * (", ")") gives "1, 2, 3".
     */
    private static String extractBetween(String line, String start, String end)
    {
        int startIndex, endIndex;

        startIndex = line.indexOf(start);
        endIndex = line.indexOf(end);

        if (startIndex == -1 || endIndex == -1)
        {
            return null;
        }
        else
        {
            return line.substring(startIndex + start.length(), endIndex);
        }
    }

    /**
     * Cuts at every match and keeps empty pieces, e.g. "a,,b" gives {"a", "", "b"}. It always
     * returns at least one element, the whole line when the delimiter is absent. Stepping one
     * character past each match fits the single-character ',' and '=' passed in this file. A null
     * line throws.
     */
    public static String[] splitString(String line, String delimiter)
    {
        ObjectList list = new ObjectList();

        int i;

        while ((i = line.indexOf(delimiter)) != -1)
        {
            list.add(line.substring(0, i));
            line = line.substring(i + 1); //i is inclusive.
        }
        list.add(line);

        String array[] = new String[list.size()];
        for (int j = 0; j < list.size(); j++)
        {
            array[j] = (String) list.get(j);
        }

        return array;
    }

    /**
     * Parses "x, y, z" into a three-element vector, trimming each piece, and ignores any extra
     * pieces. A null line, fewer than three pieces or a non-number throws, and loadLevel's catch
     * handles it.
     */
    private static float[] parseVector3(String line)
    {
        String[] str = splitString(line, ",");
        return Vec3.create(Float.parseFloat(str[0].trim()),
                Float.parseFloat(str[1].trim()),
                Float.parseFloat(str[2].trim()));
    }
    /**
     * Set by the first loadLevel and reused after that.
     */
    private static Class platformClass = null;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that carries
     * the same message.
     */
    private static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}//Class MapLoader
