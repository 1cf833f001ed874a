/*
 * Sets players and other living creatures on fire while they stand in sunlight in the worlds
 * listed in the config, and provides commands to toggle that behaviour, ignite a player, or strike
 * one with repeated lightning. A repeating task scheduled in onEnable does the burning, and
 * onCommand changes the flags, world list and strike state that the task reads on its next run.
 * Sun fire is marked by a very long fire duration, which lets the task put out only the fire it
 * started. onDisable writes the world list back to the config.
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

public class TestPlug extends JavaPlugin
{
	/**
	 * These fields are shared between the repeating task and onCommand, so a command's changes
	 * take effect on the task's next run.
	 */
	Logger log;
	Player admin = Bukkit.getServer().getPlayer("exampleadmin");
	Player senderPlayer, target, t2;
	int light, blockLight, creatureLight, creatureBlockLight;
	int FT;
	/**
	 * Number of lightning strikes still owed to t2. It is set by usmite and counted down by the
	 * repeating task.
	 */
	int S;
	Location loc, loc2;
	float FS;
	World w;
	String dw;
	Block b, b2;
	private static List<LivingEntity> creatures;
	boolean bPlayer, bAnimal, disabled, toggle;
	List<String> worlds;
	@Override
	public void onEnable()
	{
		// Reloads from disk so that edits made to the config file while the server is stopped are
		// picked up at enable.
		reloadConfig();
		bPlayer = getConfig().getBoolean("burn_players");
		bAnimal = getConfig().getBoolean("burn_animals");
		// disabled is true only when both flags start off. A no-argument /burn reads it to decide
		// whether to turn both flags on or both off.
		if((bPlayer == false) && (bAnimal == false))
			disabled = true;
		worlds = getConfig().getStringList("worlds");
		log = getLogger();
		log.info("Loading Configuration...");
		log.info("Loaded!");
		log.info("Worlds Loaded:");
		for(String wn: worlds)
			log.info(wn);
		// Delay 0 and period 10 ticks, so at 20 ticks per second the task runs every half second.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
		{  
			public void run() 
			{  
				for (Player player : getServer().getOnlinePlayers())
				{
					w	= player.getWorld();
					dw = w.getName();
					// Re-read on each pass, so a world added or removed with /burn world applies
					// at once.
					worlds = getConfig().getStringList("worlds");
					for(String wn: worlds)
					{
						
						if(dw.equalsIgnoreCase(wn))
						{
							// Creatures are scanned once for each online player in a listed world.
							// Repeat scans change nothing, because fire is set only when the
							// creature is not already burning.
							creatures = w.getLivingEntities();
							for (LivingEntity m: creatures)
							{
								if(!isPlayer(m))
								{
									// Light is sampled at the block above the feet, which is head
									// height.
									Block creatureBlock = m.getLocation().getBlock().getRelative(BlockFace.UP);
									creatureBlockLight = creatureBlock.getLightFromBlocks();
									creatureLight = creatureBlock.getLightLevel();
									// bright light that does not come from blocks is sunlight
									if((creatureLight == 15) && (creatureBlockLight < 15))
									{
										
										// 99999999 ticks acts as a marker. Only fire of at least
										// 100000 ticks is put out in shade, so a 200-tick /burn or
										// ordinary fire is left to run out.
										if(m.getFireTicks() <= 0 && bAnimal )
											m.setFireTicks(99999999);
									}
									else if((creatureLight == 14) && (creatureBlockLight < 14))
									{
										if(m.getFireTicks() <= 0 && bAnimal)
											m.setFireTicks(99999999);
									}
									else
									 if(m.getFireTicks() >= 100000)
										 m.setFireTicks(0);
									// With animal burning off, sun fire is put out even when the
									// creature still stands in sunlight.
									if(!bAnimal)
										if(m.getFireTicks() >= 100000)
											m.setFireTicks(0);
								}//end not player
											 					
							}//end look through animals
							// Players get the same sunlight test and marker handling as creatures,
							// using the bPlayer flag.
							b = player.getLocation().getBlock().getRelative(BlockFace.UP);
							blockLight = b.getLightFromBlocks();
							light = b.getLightLevel();
							if((light == 15) && (blockLight < 15))
							{
								if(player.getFireTicks() <= 0 && bPlayer)
									player.setFireTicks(99999999);
							}//end in sunlight
							else
								if((light == 14) && (blockLight < 14))
								{
									if(player.getFireTicks() <= 0 && bPlayer)
										player.setFireTicks(99999999);
								}
								 else
									 if(player.getFireTicks() >= 100000)
										 player.setFireTicks(0);
							
							if(!bPlayer)
								if(player.getFireTicks() >= 100000)
									player.setFireTicks(0);
						}
					}
				}//end looping trough players	
				
				
				// Example: with S = 3 and no early death, t2 is struck three times over one and a
				// half seconds and loses 5 health each time.
				if(S > 0)
				{
					loc2 = t2.getLocation();
					w = loc2.getWorld();
					w.strikeLightning(loc2);
					if(t2.getHealth() >= 5)
						t2.setHealth(t2.getHealth() - 5);
					else
					{
						t2.setHealth(0);
						// Setting S to 0 followed by the decrement leaves it at -1, which stops
						// further strikes.
						S = 0;
					}
					S--;
				}
			}  //end run
		}, 0L, 10L);
	}  //end onEnable
 
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		if (cmd.getName().equalsIgnoreCase("burn"))
		{
			if (sender instanceof Player) 
			{
				senderPlayer = (Player) sender;
				if(senderPlayer.isOp() == true)
				{
					// Operator branch. The console branch below mirrors it, except that messages
					// name the console.
					switch(args.length)
					{
						case 0:
							if(disabled)
							{
								this.getServer().broadcastMessage("SunBurn: Enabled");
								bPlayer = true;
								bAnimal = true;
								disabled = false;
							}
							else
							{
								this.getServer().broadcastMessage("SunBurn: Disabled");
								bPlayer = false;
								bAnimal = false;
								disabled = true;
							}
							break;
						case 1:
							// An online player matching the argument takes precedence over the
							// keywords, and the break then returns true without toggling anything.
							target = Bukkit.getServer().getPlayer(args[0]); 
							if(target == null)
							{
									if(args[0].equalsIgnoreCase("player"))
									{
										if(bPlayer)
										{
											this.getServer().broadcastMessage("SunBurn: Players Disabled");
											bPlayer = false;	
										}
										else
										{
											this.getServer().broadcastMessage("SunBurn: Players Enabled");
											bPlayer = true;
										}
											
									}
									else if(args[0].equalsIgnoreCase("animal"))
									{
										if(bAnimal )
										{
											this.getServer().broadcastMessage("SunBurn: Animals Disabled");
											bAnimal = false;	
										}
										else
										{
											this.getServer().broadcastMessage("SunBurn: Animals Enabled");
											bAnimal = true;
										}
									}
									else
										return false;
								return true;
							}
							break;
						case 2:
							target = Bukkit.getServer().getPlayer(args[0]); 
							if(target == null)
									if(args[0].equalsIgnoreCase("world"))
									{
										// Toggles the world's membership, then saves and reloads
										// the config so the change persists.
										if(worlds.contains(args[1]))
											worlds.remove(args[1]);
										else
											worlds.add(args[1]);
										getConfig().set("worlds", worlds);
										saveConfig();
										reloadConfig();
										return true;
									}
									else
										return false;
							else
							{
								// A non-numeric second argument shows the usage.
								try
								{
									FT = Integer.parseInt(args[1]);
								}
								catch(NumberFormatException e)
								{
									return false;
								}
								// Converts ticks to seconds at 20 ticks per second. The division
								// is on floats, so 50 ticks is shown as 2.5.
								FS = FT / 20f;
								// Burning yourself sends no message.
								if(target == senderPlayer)
									senderPlayer.setFireTicks(FT);
								else
								{
									target.sendMessage("You were set on fire for: " + FS + " seconds by: " + senderPlayer.getName() );
									target.setFireTicks(FT);
								}
							}
							break;
					}//end switch
					return true;
				}//end IF senderPlayer is OP
				// Reached by non-operators. Returning true suppresses the usage text.
				sender.sendMessage("You do not have permission to use this command!");
				return true;
			}//end IF sender is Player
			else
			{
				// Console senders need no operator check.
				switch(args.length)
				{
					case 0:
						if(disabled)
						{
							this.getServer().broadcastMessage("SunBurn: Enabled");
							bPlayer = true;
							bAnimal = true;
							disabled = false;
						}
						else
						{
							this.getServer().broadcastMessage("SunBurn: Disabled");
							bPlayer = false;
							bAnimal = false;
							disabled = true;
						}
						break;
					case 1:
						target = Bukkit.getServer().getPlayer(args[0]); 
						if(target == null)
						{
								if(args[0].equalsIgnoreCase("player"))
								{
									if(bPlayer)
									{
										this.getServer().broadcastMessage("SunBurn: Players Disabled");
										bPlayer = false;	
									}
									else
									{
										this.getServer().broadcastMessage("SunBurn: Players Enabled");
										bPlayer = true;
									}
										
								}
								else if(args[0].equalsIgnoreCase("animal"))
								{
									if(bAnimal )
									{
										this.getServer().broadcastMessage("SunBurn: Animals Disabled");
										bAnimal = false;	
									}
									else
									{
										this.getServer().broadcastMessage("SunBurn: Animals Enabled");
										bAnimal = true;
									}
								}
								else
									return false;
							return true;
						}
						break;
					case 2:
						target = Bukkit.getServer().getPlayer(args[0]); 
						if(target == null)
								if(args[0].equalsIgnoreCase("world"))
								{
									if(worlds.contains(args[1]))
										worlds.remove(args[1]);
									else
										worlds.add(args[1]);
									getConfig().set("worlds", worlds);
									saveConfig();
									reloadConfig();
									return true;
								}
								else
									return false;
						else
						{
							try
							{
								FT = Integer.parseInt(args[1]);
							}
							catch(NumberFormatException e)
							{
								return false;
							}
							FS = FT/20f;
							target.sendMessage("You were set on fire for: " + FS + " seconds by: [CONSOLE]");
							target.setFireTicks(FT);
						}
						break;
				}//end switch
				return true;
			}//end else
		}//end IF /burn
		
		
		
		if(cmd.getName().equalsIgnoreCase("usmite"))
		{
			if (sender instanceof Player) 
			{
				senderPlayer = (Player) sender;
				if(senderPlayer.isOp() == true)
				{
					if(args.length == 2)
					{
						t2 = Bukkit.getServer().getPlayer(args[0]); 
						if(t2 == null)
							return false;
						else
						{
							// A non-number here throws, unlike /burn, which shows the usage
							// instead.
							S = Integer.parseInt(args[1]);
							return true;
						}
					}
					else
						return false;
				}
				sender.sendMessage("You do not have permission to use this command!");
				// Unlike /burn, a non-operator gets false here, so the usage is shown as well.
				return false;
			}
			else
			{
				if(args.length == 2)
				{
					t2 = Bukkit.getServer().getPlayer(args[0]); 
					if(t2 == null)
						return false;
					else
					{
						S = Integer.parseInt(args[1]);
						return true;
					}
				}
				else
					return false;
			}
		} //end usmite
		return false;
	} //end onCommand
	
	@Override
	public void onDisable() 
	{
		log.info("Saving Configuration...");
		// Persists any world changes made with commands.
		getConfig().set("worlds", worlds);
		this.saveConfig();
	}
	
	private boolean isPlayer(LivingEntity e)
	{
		// Lets the creature loop skip players, who are handled separately with the bPlayer flag.
		return e instanceof Player;
	}
} // end class
