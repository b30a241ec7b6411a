/*
 * Loads each name in trackFiles as a MIDI resource into its own prefetched Player, with a matching
 * VolumeControl array, and starts a track only when no other track is playing. It listens to its
 * own players, so device-availability events toggle the flags that gate playback.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer implements PlayerListener {

    public boolean deviceAvailable = false;
	private Player[] players;
    private VolumeControl[] volumes;

    private boolean ready;

    public String[] trackFiles={
        "Intro",
        "Background",
    };

	/**
	 * Fixed at construction from the array length, so changing trackFiles later does not resize
	 * the player arrays.
	 */
	public int trackCount = trackFiles.length;


	/**
	 * The constructor creates the players for all tracks
	 */
	public SoundPlayer() {
        createPlayers();
        deviceAvailable = true;
        ready = true;
	}

	/**
	 * Create a player for every track
	 */
	private void createPlayers() {
        players = new Player[trackCount];
        volumes = new VolumeControl[trackCount];
     
        
        // Load music
        for(int i=0; i<trackCount; i++)
		{
            try{

                // Names carry no extension and are read from the jar root, e.g. "/Intro".
                InputStream inputStream = this.getClass().getResourceAsStream("/" + trackFiles[i]);
                players[i] = Manager.createPlayer(inputStream ,"audio/midi");
                if(players[i] != null)
                {
                    // Realizing and prefetching up front puts the player in the PREFETCHED state
                    // that playTrack requires before calling start().
                    players[i].realize();
                    players[i].prefetch();
                    players[i].setLoopCount(1);
                }
            }
            catch (Exception e){
            }

			// A failed load leaves players[i] null; that slot gets no listener, and the getControl
			// call below throws, leaving volumes[i] null as well.
			if(players[i] != null){
				players[i].addPlayerListener(this);
			}

			try {
				volumes[i] = (VolumeControl) (players[i]).getControl("VolumeControl");
			} catch (Exception e){
			}
        }
	}
	
	//set volume of given player
    private void setVolume(int player, int level){
    	try{
    		// Failures, including a null VolumeControl for a track that did not load, are
    		// swallowed so playback still proceeds.
    		volumes[player].setLevel(level);
    	}catch(Exception e){
    	}
    }
    
    //stop music
	public final void stopTrack(int player) {
       	if(players[player] != null && players[player].getState()== Player.STARTED){
       		try {
	        	players[player].stop();
    	   	}catch (Exception e) {
    	   		try {
	        		players[player].stop();
	        	}catch (Exception e2) {}
        	}
  	  	}
	}
    
    //play one track
    public final void playTrack(int player, int level, int count) {
    	setVolume(player, level);
    	try {
    		players[player].setLoopCount(count);

            boolean play=false;

            // Playback is exclusive: if any track is STARTED, the request is dropped, not queued.
            // For example, while Intro plays, playTrack(1, 50, 1) sets Background's volume and
            // loop count but does not start it.
            for (int j=0;j<trackCount;j++){
              // check if some player is already playing
    			if(players[j] != null && players[j].getState() == Player.STARTED)
                    play = true;
            }

            if (!play && players[player]!=null && deviceAvailable && ready){
              try {
                if(players[player].getState() == Player.REALIZED || players[player].getState() == Player.PREFETCHED){
                      players[player].start();
                }
              }catch (Exception e) {
              }
            }
    	} catch (Exception e){
    	}
	}
		
	
	
   /**
    * This method will be called by the Player if something happens
    */
  public void playerUpdate(Player player, String event, Object data) {
      // Both gates change together, so playTrack starts nothing while the device is reported
      // unavailable.
      if(event == PlayerListener.DEVICE_UNAVAILABLE){
        ready = false;
        deviceAvailable = false;
      }else if(event == PlayerListener.DEVICE_AVAILABLE){
        ready = true;
        deviceAvailable = true;
      }
  }
}
