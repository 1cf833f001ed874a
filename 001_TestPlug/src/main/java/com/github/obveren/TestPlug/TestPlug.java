/*
 * A Bukkit plugin that sets players and other living creatures on fire while they stand in sky
 * light, and adds /burn and /usmite commands. A repeating task started in onEnable runs every 10
 * ticks on the server thread. It checks the light above each creature and player, adding or
 * clearing its marker fire, and spends any pending smites. onCommand feeds that task through
 * shared fields: /burn flips bPlayer, bAnimal and disabled or sets a player alight directly, and
 * /usmite stores a target in t2 and a strike count in S.
 */
package com.github.obveren.TestPlug;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class TestPlug extends JavaPlugin {
    /**
     * FT holds the requested fire ticks and FS the same time in seconds for the message. t2 is the
     * /usmite target, and S is how many strikes remain; the task reads both.
     */
    Logger log;Player admin = Bukkit.getServer().getPlayer("server_admin");Player senderPlayer;Player target;Player t2;int light;int blockLight;int creatureLight;int creatureBlockLight;int FT;int S;Location loc;Location loc2;float FS;
    World  w;     Block b; Block b2;private static List<LivingEntity> creatures;
    boolean bPlayer;
    boolean bAnimal;
    boolean disabled;
    public void onEnable(){bPlayer = true;bAnimal = true;disabled = false;
		log = this.getLogger();       
	    log.info("Your plugin has been enabled!");
	    this.getServer().getScheduler().scheduleSyncRepeatingTask(this,
	    		
	    	      new Runnable() {
	    	    	  public void run() {
	    	    		  
	    	    		  // Every living entity in a player's world is handled once for each
	    	    		  // online player in that world, so two players in one world mean two
	    	    		  // passes over its creatures.
	    	    		  for(Player player : getServer().getOnlinePlayers()){
	    	    			  w = player.getWorld();
	    	    			  creatures = w.getLivingEntities();
	    	    				
							for(LivingEntity m: creatures){
								if(!isPlayer(m)){
										// Light is read at the block above the one holding the
										// entity's location, roughly head height.
										Block creatureBlock = m.getLocation().getBlock().getRelative(BlockFace.UP);
					    	    		creatureBlockLight = creatureBlock.getLightFromBlocks();creatureLight = creatureBlock.getLightLevel();
										
										// Total light at 15 with block light below 15 means the
										// rest comes from the sky, so the creature counts as
										// sunlit. The 99999999 fire ticks act as a marker: in shade, or
										// with bAnimal off, only fire of 100000 ticks or more is cleared.
										if(creatureLight == 15 && (creatureBlockLight<15)){if(m.getFireTicks() <= 0 && bAnimal){m.setFireTicks(99999999);}}
										else if(creatureLight == 14 && (creatureBlockLight < 14)){if(m.getFireTicks() <= 0 && bAnimal){m.setFireTicks(99999999);}}
										else if(m.getFireTicks() >= 100000){m.setFireTicks(0);}
										if(!bAnimal && (m.getFireTicks() >= 100000)){m.setFireTicks(0); } //if and only if not came on fire via me.
										
									}
							}
	    	    		  b = player.getLocation().getBlock().getRelative(BlockFace.UP);
	    	    		    blockLight = b.getLightFromBlocks();light = b.getLightLevel();
							
							// Players get the same rule as creatures, gated by bPlayer rather than
							// bAnimal: total light 14 or 15, with block light below that total,
							// counts as sunlit.
							if((light == 15) && (blockLight < 15)){if(player.getFireTicks() <= 0 && bPlayer){player.setFireTicks(99999999);}}
							else if(light == 14 && (blockLight < 14)){  if(player.getFireTicks() <= 0 && bPlayer){player.setFireTicks(99999999);}}else if(player.getFireTicks() >= 100000){player.setFireTicks(0);}if(!bPlayer && (player.getFireTicks() >= 100000)){player.setFireTicks(0);}
	    	    		}
	    	    		// Each run with S above zero strikes lightning at t2 and removes 5 health.
	    	    		// For example, S = 3 with 12 health gives 7, then 2, then 0; reaching 0
	    	    		// sets S to 0 and the S-- that follows makes it -1, which stops the
	    	    		// strikes.
	    	    		if(S > 0){loc2 = t2.getLocation();w = loc2.getWorld(); w.strikeLightning(loc2);
	        			if(t2.getHealth() >= 5)t2.setHealth(t2.getHealth() - 5);else {t2.setHealth(0);S = 0;}S--;}
	    	    		 }
	    	      }, 0L, 10L); // runs every 10 ticks
    }
    
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
    {
    	if(cmd.getName().equalsIgnoreCase("burn")){ // If the player typed /burn then do the following...
    		if (sender instanceof Player){
    			senderPlayer = (Player) sender;
    			// Non-ops get a message and true, so Bukkit prints no usage text.
    			if(!senderPlayer.isOp()){sender.sendMessage("You do not have permission to use this command!");return true;}
    			
    			
	    		// Two arguments burn a named player for a number of ticks. One argument toggles
	    		// players or animals. None toggles everything.
	    		switch (args.length)
	    		{
	    		case 2:
	    		// Returning false for an unknown player or a bad number makes Bukkit show the
	    		// command's usage.
	    		target = Bukkit.getServer().getPlayer(args[0]);if(target == null){return false;}
	    		// args[1] is in ticks, at 20 per second: 50 gives FS = 2.5.
	    		try{FT = Integer.parseInt(args[1]);}catch(NumberFormatException e){return false;}FS = FT /20f;
	    		// Burning yourself sends no message.
	    		if(target == senderPlayer){  senderPlayer.setFireTicks(FT);	}else{target.sendMessage("You were set on fire for: "+FS+" seconds by: "+senderPlayer.getName());;target.setFireTicks(FT);}
	        		break;
	    		case 1:
	    			// If the name matches an online player, the case ends at the break below and
	    			// nothing changes.
	    			target = Bukkit.getServer().getPlayer(args[0]);
	    			if(target == null){
	    				if(args[0].equalsIgnoreCase("player")){
	    					if(bPlayer){
	    						//on -> off
	    						this.getServer().broadcastMessage("SunBurn: Players Disabled");
	    						bPlayer = false;
	    					}
	    					else{
	    						//off -> on
	    						this.getServer().broadcastMessage("SunBurn: Players Enabled");
	    						bPlayer = true;
	    					}
	    					return true;
	    				}
	    				else if(args[0].equalsIgnoreCase("animal")){
	    					if(bAnimal){
	    						//on -> off
	    						this.getServer().broadcastMessage("SunBurn: Animals Disabled");
	    						bAnimal = false;
	    					}
	    					else{
	    						//off -> on
	    						this.getServer().broadcastMessage("SunBurn: Animals Enabled");
	    						bAnimal = true;
	    					}
	    					return true;
	    				}else{return false;}
	    			}
	    			break;
	    		case 0:
	    			// This toggle keys only on disabled, not on the two flags. After /burn player
	    			// has turned players off, disabled is still false, so a bare /burn turns both
	    			// flags off.
	    			if(disabled){
	    				this.getServer().broadcastMessage("SunBurn: Enabled");
	    				bPlayer = true;bAnimal = true;disabled = false;
	    			}
	    			else{this.getServer().broadcastMessage("SunBurn: Disabled");
	    			bPlayer = false;bAnimal = false;disabled = true;}
	    			break;

	    		}
	    		//end switch
    			return true;
    		}else{	
				// Console senders skip the op check and are named as [CONSOLE] in the message.
				switch (args.length)
	    		{
	    		case 2:
	    		target = Bukkit.getServer().getPlayer(args[0]);if(target == null){return false;}
	    		try{FT = Integer.parseInt(args[1]);}catch(NumberFormatException e){return false;}FS = FT /20f;
	    		target.sendMessage("You were set on fire for: "+FS+" seconds by: [CONSOLE]");target.setFireTicks(FT);
	        		break;
	    		case 1:
	    			target = Bukkit.getServer().getPlayer(args[0]);
	    			if(target == null){
	    				if(args[0].equalsIgnoreCase("player")){
	    					if(bPlayer){
	    						getServer().broadcastMessage("SunBurn: Players Disabled");
	    						bPlayer = false;
	    					}
	    					else{
	    						getServer().broadcastMessage("SunBurn: Players Enabled");
	    						bPlayer = true;
	    					}
	    					return true;
	    				}
	    				else if(args[0].equalsIgnoreCase("animal")){
	    					if(bAnimal){
	    					//on ->off
	    					getServer().broadcastMessage("SunBurn: Animals Disabled");
	    					bAnimal = false;
	    				}else{
	    					//off -> on
	    					getServer().broadcastMessage("SunBurn: Animals Enabled");
	    					bAnimal = true;
	    					}
	    					return true;
	    				}else{return false;}
	    			}
	    			break;
	    		case 0:
	    			if(disabled){getServer().broadcastMessage("SunBurn: Enabled");disabled = false;bPlayer = true;bAnimal = true;}
	    			else{getServer().broadcastMessage("SunBurn: Disabled"); disabled = true;bPlayer = false;bAnimal = false;}
	    			break;

	    		}//end switch
	    		return true;
    		}//end if else
    	}// end if burn
    	else if(cmd.getName().equalsIgnoreCase("usmite")){
    		// Whether from the console or an op, /usmite only stores t2 and S. The strikes happen
    		// later in the repeating task, one per run.
    		if(!(sender instanceof Player)){
    			if(args.length == 2){
    				t2 = Bukkit.getServer().getPlayer(args[0]);if(t2 == null){return false;}
    				S = Integer.parseInt(args[1]);
    				return true;
    			}
    			else{return false;}
    		}else{
		    	senderPlayer = (Player) sender;
				if(!senderPlayer.isOp()){sender.sendMessage("You do not have permission to use this command!");return false;	}
				else{
    				if(args.length == 2){
    				t2 = Bukkit.getServer().getPlayer(args[0]);if(t2 == null){return false;}
    				S = Integer.parseInt(args[1]);
    				return true;
    			}
    			else{return false;}
				}
    			
    		}
    }
    	return false; 
    }
    public void onDisable(){
    	// log is assigned in onEnable, so this relies on onEnable having run first.
    	log.info("Your plugin has been disabled.");
    }
    
    /**
     * Players are skipped in the creature loop because the task handles them on their own
     * afterwards, using bPlayer.
     */
    private boolean isPlayer(LivingEntity e){
        return (e instanceof Player);
    }
}
